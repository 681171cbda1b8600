/*
 * Holds mutable, defaulted display texts for saving, adding and deleting cards.
 */
package com.cybefen.sdk.entity

data class MFSavedCardText(
    var saveCardText: String = "Save card no. for future payments",
    var addCardText: String = "Use Another Card",
    var deleteAlertText: MFDeleteAlert = MFDeleteAlert()
)
