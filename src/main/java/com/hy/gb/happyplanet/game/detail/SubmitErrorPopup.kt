package com.hy.gb.happyplanet.game.detail

/**
 * The detail page's error report. Only its error types are part of this commit: a report sends
 * the chosen type's ordinal plus one.
 */
class SubmitErrorPopup {

    enum class ErrorType {
        DOWNLOAD_FAILED,    //下载失败
        INSTALL_FAILED,     //安装失败
        LAUNCH_FAILED,      //无法启动
        CRASH,              //闪退
        OTHER,              //其他问题
    }
}
