/*
 * Texts for a delete-card confirmation, with English defaults for each one.
 */
package com.cybefen.sdk.entity

data class MFDeleteAlert(
    var title: String = "Delete Card",
    var message: String = "Are you sure you want to delete this card?",
    var confirmText: String = "Delete",
    var cancelText: String = "Cancel"
)
