/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): the small "eye" ad a splash
 * can leave behind when it closes; the stand-in never leaves one.
 */
package com.velrilio.sdk.splash

interface IWMSplashEyeAd
