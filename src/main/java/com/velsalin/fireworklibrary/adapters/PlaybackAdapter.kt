/*
 * Feeds a ViewPager one fragment per video in videoList, and swaps in an AdContainerFragment when
 * an ad is pending. setAd queues an ad, either directly or through checkForPreRollAd. The next
 * getItem call that decides to show it consumes it and clears the queued state. Videos without a
 * file URL get a placeholder fragment; the rest get a player fragment styled by
 * VideoPlayerProperties.
 */
package com.velsalin.fireworklibrary.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.AdContainerFragment
import com.velsalin.fireworklibrary.views.BaseVideoViewFragment
import com.velsalin.fireworklibrary.views.FullBleedVideoViewFragment
import com.velsalin.fireworklibrary.views.VideoNotAvailableFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment

class PlaybackAdapter(
                                private val supportFragmentManager: FragmentManager
) : FragmentStatePagerAdapter(supportFragmentManager) {
    var videoList = arrayListOf<Video>()
    var embedInstance: EmbedInstance?=null
    var nativeAd: UnifiedNativeAd? = null
    var currentVideo = -1
    var currentAd : AdModel? = null
    /**
     * Position at which an IMA pre-roll may appear even when displayAd is false.
     */
    var prerollPos = 0
    var adVideo: Video? = null
    var displayAd = false
    var feedOver = false
    var rewardedAd: RewardedAd? = null
    /**
     * Looks up the "preroll" entry of the embed's ad config and requests an IMA ad for its first
     * tag only. If any step yields null or there are no tags, nothing is queued, though prerollPos
     * is still stored.
     */
    fun checkForPreRollAd(prerollPos: Int) {
        this.prerollPos = prerollPos
        embedInstance?.let { embedInstance ->
            embedInstance.adConfig?.let { adConfig ->
                var preroll = adConfig.adMap["preroll"]
                preroll?.let { preroll ->
                    if (preroll.adTags.isNotEmpty()) {
                        FwSDK.getImaSyncAd(preroll.adTags[0].tag)?.let {adModel ->
                            setAd(adModel)

                        }
                    }
                }
            }
        }
    }

    /**
     * Appends rather than replaces, then notifies the pager so getCount is read again.
     */
    fun addData(videos: List<Video>){
        videoList.addAll(videos)
        notifyDataSetChanged()
    }

    fun setAd(currentAd: AdModel) {
        displayAd = true
        this.currentAd = currentAd
    }

    /**
     * Wraps a plain Video as a VIDEO_AD model so getItem passes it on as adVideo.
     */
    fun setAd(videoAd: Video) {
        displayAd = true
        currentAd = AdModel(adType = AdType.VIDEO_AD)
        adVideo = videoAd
    }

    /**
     * For an IMA ad the position matters: with prerollPos 0 and the flag false, position 0 shows
     * the ad and position 3 does not. Other ad kinds depend only on the flag.
     */
    private fun displayAd(pos: Int) : Boolean {
        return if(currentAd?.adType == AdType.IMA_AD) {
            if(prerollPos == pos || displayAd)  {
                true
            } else {
                false
            }
        } else displayAd
    }


    override fun getItem(pos: Int): Fragment {
        val displayAd = displayAd(pos)
        return if (displayAd) {
            val videoViewFragment = AdContainerFragment()
            videoViewFragment.setParams(0,pos, videoList[pos], embedInstance, currentAd, adVideo)
            // Reset so the ad fills a single page; later getItem calls return plain videos until
            // setAd is called again.
            this.displayAd = false
            videoViewFragment.retainInstance = false
            adVideo = null
            currentAd = null
            videoViewFragment
        } else if (videoList[pos].file_url == null) {
            val videoViewFragment = VideoNotAvailableFragment()
            videoViewFragment.retainInstance = false
            videoViewFragment
        } else {
            val fileUrl =videoList[pos].file_url
            if (fileUrl == null) {
                val videoViewFragment = VideoNotAvailableFragment()
                videoViewFragment.retainInstance = false
                videoViewFragment
            } else {
                val videoViewFragment: BaseVideoViewFragment<*> = if (VideoPlayerProperties.fullScreenPlayer) {
                    FullBleedVideoViewFragment()
                } else {
                    VideoViewFragment()
                }
                videoViewFragment.retainInstance = false
                // Sharing needs the global switch on and is always off for open_auction_ad videos.
                videoViewFragment.enableShare.set(VideoPlayerProperties.share && videoList[pos].video_type != "open_auction_ad")
                videoViewFragment.autoPlayOnComplete = VideoPlayerProperties.autoPlayOnComplete
                videoViewFragment.setVideo(videoList[pos],pos, embedInstance)
                videoViewFragment
            }
        }
    }


    override fun getCount(): Int {
        return videoList.size
    }

    /**
     * Releases the native ad and drops the ad references; videoList and any pending currentAd are
     * left as they are.
     */
    fun cleanUp() {
        nativeAd?.destroy()
        nativeAd = null
        rewardedAd = null
        adVideo = null
    }
}
