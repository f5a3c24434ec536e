package com.m123.chat.android.library.business.threads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.m123.chat.android.library.business.Manager;

/**
 * Thread de rafraichissement de l'écran de dialogue.
 * 
 * Envoie toutes les 5 secondes un message de rechargement à la couche UI.
 * 
 */
public final class UpdateCurrentDialogThread extends Thread
{

	// ===============================================================
	// Paramètres du thread
	// ===============================================================

	/**
	 * Booléen qui indique si le thread s'exécute ou non
	 */
	private boolean running = false;

	/**
	 * Booléen qui indique si l'arrêt du thread a été demandé
	 */
	private boolean stopRequested = false;

	/**
	 * Instance du contexte
	 */
	protected Activity activity = null;

	/**
	 * Handler pour la communication avec la couche UI, pour les messages
	 */
	protected Handler uiHandler = null;

	/**
	 * Gestionnaire pour appeler les méthodes de l'algo
	 */
	protected Manager manager = null;

	// ===============================================================
	// Constructeurs
	// ===============================================================

	/**
	 * Constructeur vide de confort
	 */
	public UpdateCurrentDialogThread()
	{
		setName("update-current-dialog");
		setDaemon(true);
	}

	/**
	 * Constructeur à paramètres du thread
	 * 
	 * @param uiHandler
	 * @param manager
	 * @param activity
	 */
	public UpdateCurrentDialogThread(Handler uiHandler, Manager manager, Activity activity)
	{
		this();

		this.uiHandler = uiHandler;
		this.manager = manager;
		this.activity = activity;
	}

	// ===============================================================
	// Manipulation du cycle de vie du thread
	// ===============================================================

	/**
	 * Stop le thread en le rendant inactif.
	 */
	public final void shutdown()
	{
		synchronized (this)
		{
			stopRequested = true;
			running = false;
			this.notifyAll();
		}
	}

	// ===============================================================
	// Méthode d'exécution du thread
	// ===============================================================

	@Override
	public final void run()
	{

		// Mise à jour de la valeur de running
		synchronized (this)
		{
			running = !stopRequested;
		}

		// Tant que le thread s'exécute
		while (running)
		{
			Message msgToSend = new Message();
			msgToSend.what = 999010;
			uiHandler.sendMessage(msgToSend);

			// Si le thread s'exécute toujours
			if (running)
			{
				// Puis fait une pause
				try
				{

					// Faire une pause de 5secondes qui correspond à 5000
					synchronized (this)
					{
						this.wait(5000);
					}
				}
				catch (InterruptedException e)
				{

					// Alors termine le thread
					shutdown();
				}
			}
		}

	}
}
