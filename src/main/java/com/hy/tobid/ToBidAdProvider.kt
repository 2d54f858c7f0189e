package com.hy.tobid

import adsdk.IAdProvider

/**
 * The provider AdProviderLoader finds by class name; it creates the ToBid loaders.
 */
class ToBidAdProvider : IAdProvider by ToBidFactory()
