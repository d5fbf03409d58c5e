/*
 * Holds the short-video rail and the consumption config as LiveData for the UI. Both can be set
 * directly through setVideos and setConfig, or getItems can fill the rail by running the use case
 * in viewModelScope and mapping the returned Rail to a RailVO. sendEvent turns a UIEvent into an
 * Event and sends it on the IO dispatcher.
 */
package com.selvoro.shortsvideos.plugplay.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selvoro.shortsvideos.plugplay.presentation.model.ConfigConsumption
import com.selvoro.shortvideos.network.domain.entities.Event
import com.selvoro.shortvideos.network.domain.entities.Rail
import com.selvoro.shortvideos.network.domain.entities.ShortVideo
import com.selvoro.shortvideos.network.domain.repositories.EventRepository
import com.selvoro.shortvideos.network.domain.usecases.GetShortVideosUseCase
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.shortvideos.ui.rail.RailVO
import com.selvoro.shortvideos.ui.rail.ShortVideoVO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShortzPlugAndPlayViewModel(private val getShortVideosUseCase: GetShortVideosUseCase, private val eventRepository: EventRepository): ViewModel() {

    var position = 0
    private val _items : MutableLiveData<RailVO> = MutableLiveData()
    private val _config : MutableLiveData<ConfigConsumption> = MutableLiveData()
    val items: LiveData<RailVO>
        get() = _items

    val config: LiveData<ConfigConsumption>
        get() = _config

    /**
     * postValue can be called from any thread, and observers receive the value on the main thread;
     * if several posts come quickly, observers may only see the last one.
     */
    fun setVideos(railVO: RailVO) {
        _items.postValue(railVO)
    }

    fun setConfig(config: ConfigConsumption) {
        _config.postValue(config)
    }
    fun getItems(railId: String, tenant: String) {
        viewModelScope.launch {
            getShortVideosUseCase(railId, tenant)
                .onSuccess {
                    _items.postValue(toViewObject(it))
                }
                .onFailure {
                    // A failure is only logged, so items keeps its previous value and no error
                    // state reaches observers.
                    Log.e("ShortzPlugAndPlayVM", "Failed to load short videos for rail $railId", it)
                }
        }
    }

    fun sendEvent(uiEvent: UIEvent) {
        val event = Event(
            category = uiEvent.category,
            action = uiEvent.action,
            label = uiEvent.label
        )
        // The IO dispatcher keeps the repository send off the main thread, and viewModelScope
        // cancels the send if the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            eventRepository.send("0000",event)
        }
    }

    /**
     * Maps each ShortVideo, in order, to a ShortVideoVO whose seventh argument is always false; a
     * rail with no videos gives a RailVO with an empty list.
     */
    private fun toViewObject(rail: Rail): RailVO {
        val model = RailVO(id = rail.id)
        val entities = rail.shortVideos.map { shortVideo: ShortVideo ->
            ShortVideoVO(
                shortVideo.id,
                shortVideo.thumbURL,
                shortVideo.title,
                shortVideo.description,
                shortVideo.ctaUrl,
                shortVideo.preview,
                false,
                shortVideo.duration
            )
        }
        model.shortVideos = entities.toMutableList()
        return model
    }
}
