package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep

/**
 * An update of the app, as UpdateManager hands it to the settings screen. Nothing reads its
 * fields yet, so it declares none.
 */
@Keep
class AppUpdateInfo
