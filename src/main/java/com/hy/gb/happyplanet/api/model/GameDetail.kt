/*
 * GameDetail carries one game's details, filled by Gson from JSON whose snake_case keys are mapped
 * by @SerializedName, and it can be passed between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed sequence, and Creator.createFromParcel reads them
 * back in that same sequence. A Parcel stores no field names, so the two lists must stay aligned
 * one-to-one. Booleans are sent as ints, and the string lists are rebuilt as ArrayLists.
 */
package com.hy.gb.happyplanet.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GameDetail(
    @SerializedName("adv_status")
    val advStatus: Long,
    val brand: String?,
    @SerializedName("comment_count")
    val commentCount: Long,
    @SerializedName("cover_url")
    val coverUrl: String?,
    @SerializedName("create_time")
    val createTime: String?,
    val desc: String?,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("down_count")
    val downCount: Long,
    @SerializedName("game_name")
    val gameName: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    val id: Long,
    val language: Long,
    val notice: String?,
    @SerializedName("pack_name")
    val pkgName: String,
    @SerializedName("pack_size")
    val packSize: Long,
    @SerializedName("pub_apk_url")
    val pubApkUrl: String?,
    @SerializedName("pub_version_code")
    val pubVersionCode: Int,
    @SerializedName("pub_version_name")
    val pubVersionName: String,
    val score: Float,
    @SerializedName("screen_pics")
    var screenPics: List<String>?,
    @SerializedName("show_type")
    val showType: Long,
    val sort: Long,
    val subhead: String?,
    var tag: List<String>?,
    @SerializedName("update_time")
    val updateTime: String?,
    // game video
    @SerializedName("vedio_url")
    val videoUrl: String? = null,
    @SerializedName("zan_count")
    val zanCount: Long,
    // 控制跳转是竖屏还是横屏
    @SerializedName("full_screen_cd")
    val fullScreenCd: Long,
    // 控制游戏未加入分类时，游戏是否显示在游戏列表
    @SerializedName("not_ascribe_is_show")
    val notAscribeIsShow: Int,
    // 是否喜欢
    @SerializedName("is_like")
    var isLike: Boolean,
    // 无归属分类下载提示语
    @SerializedName("dow_tips_msg")
    val dowTipsMsg: String?,
    // 是否已收藏
    @SerializedName("is_collect")
    var isCollect: Boolean
) : Parcelable {

    // Each read here must match the type and position of the write at the same place in
    // writeToParcel, or every later field is decoded from the wrong bytes.
    class Creator : Parcelable.Creator<GameDetail> {
        /**
         * pkgName and pubVersionName are non-null, so their reads use !!; a parcel holding null in
         * those slots throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): GameDetail = GameDetail(
            advStatus = parcel.readLong(),
            brand = parcel.readString(),
            commentCount = parcel.readLong(),
            coverUrl = parcel.readString(),
            createTime = parcel.readString(),
            desc = parcel.readString(),
            displayName = parcel.readString(),
            downCount = parcel.readLong(),
            gameName = parcel.readString(),
            iconUrl = parcel.readString(),
            id = parcel.readLong(),
            language = parcel.readLong(),
            notice = parcel.readString(),
            pkgName = parcel.readString()!!,
            packSize = parcel.readLong(),
            pubApkUrl = parcel.readString(),
            pubVersionCode = parcel.readInt(),
            pubVersionName = parcel.readString()!!,
            score = parcel.readFloat(),
            screenPics = parcel.createStringArrayList(),
            showType = parcel.readLong(),
            sort = parcel.readLong(),
            subhead = parcel.readString(),
            tag = parcel.createStringArrayList(),
            updateTime = parcel.readString(),
            videoUrl = parcel.readString(),
            zanCount = parcel.readLong(),
            fullScreenCd = parcel.readLong(),
            notAscribeIsShow = parcel.readInt(),
            isLike = parcel.readInt() != 0,
            dowTipsMsg = parcel.readString(),
            isCollect = parcel.readInt() != 0
        )

        /**
         * The framework uses this when it reads an array of GameDetail; the slots start as null.
         */
        override fun newArray(size: Int): Array<GameDetail?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameDetail> = Creator()
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    // Any new field must be added at the same position here and in createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(advStatus)
        parcel.writeString(brand)
        parcel.writeLong(commentCount)
        parcel.writeString(coverUrl)
        parcel.writeString(createTime)
        parcel.writeString(desc)
        parcel.writeString(displayName)
        parcel.writeLong(downCount)
        parcel.writeString(gameName)
        parcel.writeString(iconUrl)
        parcel.writeLong(id)
        parcel.writeLong(language)
        parcel.writeString(notice)
        parcel.writeString(pkgName)
        parcel.writeLong(packSize)
        parcel.writeString(pubApkUrl)
        parcel.writeInt(pubVersionCode)
        parcel.writeString(pubVersionName)
        parcel.writeFloat(score)
        // A null list is written as a null marker, and createStringArrayList returns null for it,
        // so a null list round-trips as null.
        parcel.writeStringList(screenPics)
        parcel.writeLong(showType)
        parcel.writeLong(sort)
        parcel.writeString(subhead)
        parcel.writeStringList(tag)
        parcel.writeString(updateTime)
        parcel.writeString(videoUrl)
        parcel.writeLong(zanCount)
        parcel.writeLong(fullScreenCd)
        // notAscribeIsShow stays an Int on both sides, so its raw value is kept as is.
        parcel.writeInt(notAscribeIsShow)
        // Written as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isLike) 1 else 0)
        parcel.writeString(dowTipsMsg)
        // isCollect is the last write and must stay the last read in createFromParcel.
        parcel.writeInt(if (isCollect) 1 else 0)
    }
}
