package com.m123.chat.android.library.business.threads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.m123.chat.android.library.business.Manager;

/**
 * Gère le thread de compteur
 * 
 * Thread qui récupère le compteur en worker qui s'exécute toutes les 45s.
 */
public final class UsersConnectedCounterThread extends Thread
{

	// ===============================================================
	// Paramètres du thread
	// ===============================================================

	/**
	 * Booléen qui indique si le thread s'exécute ou non
	 */
	private boolean running = false;

	/**
	 * Handler pour la communication avec la couche UI, pour les messages
	 */
	protected Handler uiHandler = null;

	/**
	 * Gestionnaire pour appeler les méthodes de l'algo
	 */
	protected Manager manager = null;

	/**
	 * Instance du contexte
	 */
	protected Activity activity = null;

	/**
	 * Sex de l'utilisateur
	 */
	protected int sex = -1;

	// ===============================================================
	// Constructeurs
	// ===============================================================

	/**
	 * Constructeur vide de confort
	 */
	public UsersConnectedCounterThread()
	{
		setName("users-connected-counter");
		setDaemon(true);
	}

	/**
	 * Constructeur à paramètres du thread
	 * 
	 * @param uiHandler
	 * @param manager
	 * @param activity
	 * @param sex
	 */
	public UsersConnectedCounterThread(Handler uiHandler, Manager manager, Activity activity, int sex)
	{
		this();

		this.uiHandler = uiHandler;
		this.manager = manager;
		this.activity = activity;
		this.sex = sex;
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
			running = false;
			this.notifyAll();
		}
	}

	/**
	 * Met à jour le sex et réveille manuellement le thread
	 */
	public final void updateSex(int sex)
	{

		// Met à jour les nouvelles données du sex
		this.sex = sex;
		Log.i("updateSexAndForceUpdate", "updateSexAndForceUpdate sex : " + this.sex);

		// Réveil de manière synchrone
		synchronized (this)
		{
			this.notifyAll();
		}
	}

	/**
	 * Fonction qui indique si le thread s'exécute ou non
	 * 
	 * @return
	 */
	public final boolean isRunning()
	{
		return running;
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
			running = true;
		}

		// Tant que le thread s'exécute
		while (running)
		{
			// Création de l'objet de message
			Message msgToSend = new Message();

			// Récupération des données
			int unReadcount = this.manager.loadUnreadCount(this.sex);
			Log.i("getUsersWithCriteriaToLiveCounter", "getUsersWithCriteriaToLiveCounter sex : " + this.sex);

			// Traitement selon le résultat du chargement
			switch (unReadcount)
			{
				case 0:
				{

					// Demande à l'UI de mettre à jour le compteur
					msgToSend.what = 999013;
					msgToSend.setData(new Bundle());
					uiHandler.sendMessage(msgToSend);

					break;
				}
			}

			// Si le thread s'exécute toujours
			if (running)
			{
				// Puis fait une pause
				try
				{

					// Faire une pause de 45secondes qui correspond à 45000
					synchronized (this)
					{
						this.wait(45000);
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
