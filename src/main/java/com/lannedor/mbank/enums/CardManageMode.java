package com.lannedor.mbank.enums;

/** How the card page opens: to add a card or to edit one. */
public enum CardManageMode {
    ADD,
    EDIT
}
