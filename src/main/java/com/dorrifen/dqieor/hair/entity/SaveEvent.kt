/*
 * Data-less EventBus event; the tests expect exactly one to be posted per save.
 */
package com.dorrifen.dqieor.hair.entity

class SaveEvent
