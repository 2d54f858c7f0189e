package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep

/**
 * How web game search is offered, as the server sends it; the app reads none of its fields.
 */
@Keep
class WebGameInfo
