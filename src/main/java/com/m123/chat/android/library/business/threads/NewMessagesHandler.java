package com.m123.chat.android.library.business.threads;

import android.os.Handler;
import android.os.Message;

/**
 * Classe permettant de gérer les messages des nouveaux messages
 */
final class NewMessagesHandler extends Handler
{

	// ===============================================================
	// Paramètres du handler
	// ===============================================================

	/**
	 * Compteur de nouveaux messages
	 */
	final NewMessagesCounterThread counter;

	// ===============================================================
	// Constructeurs
	// ===============================================================

	/**
	 * Constructeur pour l'instanciation
	 * 
	 * @param counter
	 */
	NewMessagesHandler(
	    NewMessagesCounterThread counter)
	{
		super();

		this.counter = counter;
	}

	// ===============================================================
	// Traitement
	// ===============================================================

	/**
	 * Traitement des messages reçus
	 */
	@Override
	public final void handleMessage(Message msg)
	{
		Message msgToSend = new Message();
		counter.refreshPending = true;
		
		// Switch sur le type des messages reçus
		switch (msg.what)
		{
			// Relance la connexion de l'utilisateur
			case 1001:
			case 3001:
			{
				
				Thread t = new Thread(new ReconnectTask(this));
				t.start();
				
				
				break;
			}
			case 999002:
			{
				// Alors envoie à l activité principale
				msgToSend.what = msg.what;
				msgToSend.setData(msg.getData());
				counter.uiHandler.sendMessage(msgToSend);
				
				break;
			}

			default:
			{
				// Do nothing
				break;
			}
		}
	}
}
