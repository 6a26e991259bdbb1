/*
 * Gson type token that parses the stored SSID JSON as a MutableList of String.
 */
package com.syvitra.dszawe.wifi

import com.google.gson.reflect.TypeToken

class SsidListTypeToken : TypeToken<MutableList<String>>()
