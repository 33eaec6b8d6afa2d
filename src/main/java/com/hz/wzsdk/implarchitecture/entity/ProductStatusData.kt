/*
 * Pairs a status code with a list of products; either may be null.
 */
package com.hz.wzsdk.implarchitecture.entity

data class ProductStatusData(val status: Int?, val productList: List<ProductData>?)
