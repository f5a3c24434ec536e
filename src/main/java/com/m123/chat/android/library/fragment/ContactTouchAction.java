package com.m123.chat.android.library.fragment;

/**
 * Enum pour définir l'état dans lequel on se trouve sur l'écran pour gérer les interactions de contact.
 */
enum ContactTouchAction
{
    /**
     * Représente le fait qu'on est sur le long click sur un contact.
     */
    LONG_CLICK,
    /**
     * Représente le fait qu'on est sur le balayage/swipe sur un contact.
     */
    SWIPE_ITEM,
    /**
     * Dans ce cas, on n'a pas d'action spécifique à faire.
     */
    NO_ACTION;
}
