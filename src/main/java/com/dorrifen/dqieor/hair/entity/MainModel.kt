/*
 * Holds an integer icon plus read-only title and enTitle strings.
 */
package com.dorrifen.dqieor.hair.entity

class MainModel(val icon: Int, title: String, enTitle: String) {
    val enTitle: String = enTitle
    val title: String = title

}
