package adsdk

/**
 * AdProviderLoader's name for a provider of ad loaders: the same thing as AdLoaderFactory.
 */
typealias IAdProvider = ad.AdLoaderFactory
