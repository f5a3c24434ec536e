package com.m123.chat.android.library.business.threads;

import android.app.Activity;
import android.os.Handler;

import com.m123.chat.android.library.business.Manager;

/**
 * Gère le compteur de nouveaux messages. Si le handler interne n'existe pas alors réessaie toutes les 15 secondes.
 * Sinon 8 secondes.
 */
public final class NewMessagesCounterThread extends Thread
{

	// ===============================================================
	// Paramètres du thread
	// ===============================================================

	/**
	 * Booléen qui indique si le thread s'exécute ou non
	 */
	private boolean running = false;

	/**
	 * Indique qu'un arrêt du thread a été demandé
	 */
	private boolean stopRequested = false;

	/**
	 * Handler pour la communication avec la couche UI, pour les messages
	 */
	protected Handler uiHandler = null;

	/**
	 * Handler interne pour la communication et les traitements
	 */
	private Handler counterHandler = null;

	/**
	 * Gestionnaire pour appeler les méthodes de l'algo
	 */
	protected Manager manager = null;

	/**
	 * Instance du contexte
	 */
	protected Activity activity = null;
	
	/**
	 * Indique qu'un nouveau rafraîchissement peut être demandé au manager
	 */
	boolean refreshPending = true;

	// ===============================================================
	// Constructeurs
	// ===============================================================

	/**
	 * Constructeur vide de confort
	 */
	public NewMessagesCounterThread()
	{
		setName("new-messages-counter");
		setDaemon(true);

		counterHandler = new NewMessagesHandler(this);
	}

	/**
	 * Constructeur à paramètres du thread
	 * 
	 * @param uiHandler
	 * @param manager
	 * @param activity
	 */
	public NewMessagesCounterThread(Handler uiHandler, Manager manager, Activity activity)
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
	 * Utilisé pour faire une pause pour attendre l'écoulement d'un certain nombre de secondes avant de relancer une nouvelle boucle.
	 * 
	 * @param nb
	 *            temps en sec
	 */
	private void sleepSeconds(int nb)
	{
		try
		{

			// Fait une pause
			// Mise en mode synchronisation le temps de la pause
			synchronized (this)
			{
				this.wait(nb * 1000);
			}

		}
		catch (InterruptedException e)
		{

			// Alors termine le thread
			shutdown();
		}
	}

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

	/**
	 * Permet de réveiller manuelement le thread
	 */
	public final void wake()
	{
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
			running = !stopRequested;
		}

		// Tant que le thread s'exécute
		while (running)
		{

			// Si le gestionnaire du thread est bien instancié
			if (counterHandler != null)
			{
				
				// Alors fait appel au manager pour charger les notifications
				if (refreshPending) {
					refreshPending = false;
					manager.refreshNotifications(counterHandler);
				}
				
				
					// Si le thread s'exécute toujours
					if (running)
					{

						// Attente de 8 secondes avant de relancer une boucle
						sleepSeconds(8);
					}

				
			}
			// Sinon, si le thread s'exécute encore
			else if (running)
			{

				// Attend 15 secondes avant de relancer une boucle
				sleepSeconds(15);
			}
		}
	}
}
