package com.m123.chat.android.library.business;

import android.os.Handler;
import android.os.Message;

/**
 * Classe permettant de renvoyer certains messages reçus vers un handler cible.
 */
final class ManagerHandler extends Handler
{
	private final Handler targetHandler;
	final Manager manager;

	/**
	 * Constructeur
	 * 
	 * @param manager
	 * @param targetHandler
	 */
	ManagerHandler(Manager manager, Handler targetHandler)
	{
		super();

		this.manager = manager;
		this.targetHandler = targetHandler;
	}

	/**
	 * Traitement des messages reçus du handler de la classe principale
	 */
	@Override
	public final void handleMessage(Message msg)
	{
		// Switch sur le type de message reçu
		switch (msg.what)
		{
			case 999003:
			{
				// Envoi du message
				Message msgToSend = new Message();
				msgToSend.what = msg.what;
				msgToSend.setData(msg.getData());

				targetHandler.sendMessage(msgToSend);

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
