package com.hy.tobid

import ad.AdLoaderFactory

/**
 * The provider AdProviderLoader finds by class name; it creates the ToBid loaders.
 */
class ToBidAdProvider : AdLoaderFactory by ToBidFactory()
