/*
 * Stand-in for the ToBid ad-mediation SDK: the small "eye" ad a splash
 * can leave behind when it closes; the stand-in never leaves one.
 */
package com.windmill.sdk.splash

interface IWMSplashEyeAd
