package ad

/**
 * The loaders' name for AdRequest: every member they use is AdRequest's.
 */
typealias AdLoader = AdRequest
