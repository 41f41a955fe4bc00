package com.dalriro.ad_sdk

import kotlinx.serialization.Serializable

/**
 * Serializable with kotlinx.serialization; each key maps to an array of string values.
 */
@Serializable
data class CustomTargeting(val parameters: Map<String, Array<String>>)
