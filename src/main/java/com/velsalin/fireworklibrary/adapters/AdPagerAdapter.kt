/*
 * Builds the two-page pager shown around an ad slot: page 0 holds an ad fragment chosen by adType
 * and page 1 holds the regular video. Setting pages to 1 leaves only the video. Every page is
 * created fresh with retainInstance off and sharing disabled. The video fragments take their
 * player style and auto-play setting from VideoPlayerProperties.
 */
package com.velsalin.fireworklibrary.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.AdmobFragment
import com.velsalin.fireworklibrary.views.BaseVideoViewFragment
import com.velsalin.fireworklibrary.views.FullBleedVideoViewFragment
import com.velsalin.fireworklibrary.views.ImaViewFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment

class AdPagerAdapter(
    private val videoPos: Int,
    val video: Video,
    val embedInstance: EmbedInstance?,
    currentAd: AdModel?,
    private val videoAd: Video?,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var pages = 2
    var adVideo: Video? = null
    /**
     * Null when no AdModel is given, which sends page 0 to the AdMob branch below.
     */
    var adType: AdType? = currentAd?.adType

    override fun getItem(position: Int): Fragment {
        if(pages == 1) return videoViewFragment()

        return if(position == 0) {
            // Any type other than IMA_AD or VIDEO_AD, including null, falls through to
            // AdmobFragment.
            when (adType) {
                AdType.IMA_AD -> imaViewFragment()
                AdType.VIDEO_AD -> videoAdFragment(videoAd)
                else -> admobFragment()
            }
        } else {
            videoViewFragment()
        }
    }

    override fun getCount(): Int {
        return pages
    }

    private fun admobFragment(): AdmobFragment {
        val adFragment = AdmobFragment(adType, video.encoded_id)
        adFragment.retainInstance = false
        return adFragment
    }

    private fun imaViewFragment(): ImaViewFragment {
        val adFragment = ImaViewFragment()
        // Stored in adVideo; when the SDK has no IMA ad, the fragment is returned without a video
        // set.
        adVideo = FwSDK.getImaVideoAd()
        adVideo?.let{ adFragment.setVideo(it, video.encoded_id, embedInstance) }
        adFragment.retainInstance = false
        return adFragment
    }

    /**
     * The parameter shadows the videoAd property, and a null ad yields a player fragment with no
     * video; the position passed is still videoPos.
     */
    private fun videoAdFragment(videoAd: Video?): Fragment {
        val videoViewFragment = if (VideoPlayerProperties.fullScreenPlayer) {
            FullBleedVideoViewFragment()
        } else {
            VideoViewFragment()
        }
        videoViewFragment.retainInstance = false
        videoViewFragment.enableShare.set(false)
        videoViewFragment.autoPlayOnComplete = VideoPlayerProperties.autoPlayOnComplete
        videoAd?.let { videoViewFragment.setVideo(it, videoPos, embedInstance) }
        return videoViewFragment
    }

    private fun videoViewFragment(): Fragment {
        val videoViewFragment = if (VideoPlayerProperties.fullScreenPlayer) {
            FullBleedVideoViewFragment()
        } else {
            VideoViewFragment()
        }
        videoViewFragment.retainInstance = false
        videoViewFragment.enableShare.set(false)
        videoViewFragment.autoPlayOnComplete = VideoPlayerProperties.autoPlayOnComplete
        videoViewFragment.setVideo(video,videoPos, embedInstance)
        return videoViewFragment
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
     * so changes to pages or adType show up.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
