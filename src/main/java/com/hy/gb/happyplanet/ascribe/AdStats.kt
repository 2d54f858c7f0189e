package com.hy.gb.happyplanet.ascribe

/**
 * The events record their stats under this name; AdRevenueStats is the one object that keeps them.
 */
typealias AdStats = AdRevenueStats
