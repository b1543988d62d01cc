package adapter

import items.ItemAction

/** Rows of a choice list. */
class ChoiceAdapter {

    /** A row of a dialog's list whose action gets the row's value as a T. */
    class Item<T>(value: T, name: String, onClick: (T) -> Unit, dismissOnClick: Boolean) :
        ItemAction(value, name, { @Suppress("UNCHECKED_CAST") onClick(it as T) }, dismissOnClick)
}
