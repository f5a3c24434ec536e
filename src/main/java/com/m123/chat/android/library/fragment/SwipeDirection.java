package com.m123.chat.android.library.fragment;

/**
 * None means no row is swiped; see SwipeTouchListener.isSwiped().
 */
public enum SwipeDirection
{

    /**
     * Cette direction indique le balayage se fait vers la droite
     */
    LR,
    /**
     * Cette direction indique le balayage se fait vers la gauche
     */
    RL,
    /**
     * Cette direction ne correspond à aucun balayage de part et d'autre de l'écran...
     */
    None;
}
