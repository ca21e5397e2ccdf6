package com.brilario.core.exception

/**
 * Represent exceptions around initiating purchases and listening for purchases
 */
class PurchaseException : Exception()
