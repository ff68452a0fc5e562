package com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api

/**
 * onDateSelected comes from the positive button, onDismissed whenever the picker closes.
 */
interface PersianPickerListener {
    fun onDateSelected(persianPickerDate: PersianPickerDate)
    fun onDismissed()
}
