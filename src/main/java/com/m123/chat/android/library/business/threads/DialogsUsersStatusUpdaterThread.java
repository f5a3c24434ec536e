package com.m123.chat.android.library.business.threads;

import android.app.Activity;
import android.os.Handler;

import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Gère le thread de mise à jour des statuts de conversations en cours et cela de facon asynchrone
 * 
 * Envoie les mise à jour dans les données de l user
 * 
 */
public final class DialogsUsersStatusUpdaterThread extends Thread
{

	// ===============================================================
	// Paramètres du thread
	// ===============================================================

	/**
	 * Booléen qui indique si le thread s'exécute ou non
	 */
	private boolean running = false;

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
	public DialogsUsersStatusUpdaterThread()
	{
		setName("dialogs-users-status-updater");
		setDaemon(true);
	}

	/**
	 * Constructeur à paramètres du thread
	 * 
	 * @param uiHandler
	 * @param manager
	 * @param activity
	 */
	public DialogsUsersStatusUpdaterThread(Handler uiHandler, Manager manager, Activity activity)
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
			running = false;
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

		// Initialisation de quelques paramètres pour le traitement
		String persistentUserIdKey = null;
		String persistentId = null;
		Hashtable dialogs = new Hashtable();
		Hashtable contacts = new Hashtable();
		Hashtable favorites = new Hashtable();
		boolean currentUserHasId = false;
		User currentUser = null;
		User currentDialogUser = null;
		Dialog currentDialog = null;
		Dialog dialog = null;

		// Petite attente d'une minute
		sleepSeconds(60);

		// Tant que le thread s'exécute
		while (running)
		{

			// Initialisation des variables
			dialogs = new Hashtable(this.manager.getDialogs());
			contacts = new Hashtable(this.manager.getContacts());
			favorites = new Hashtable(this.manager.getFavorites());

			// Vérification des données de l'uilisateur principale
			currentUser = this.manager.getCurrentUser();
			currentUserHasId = Manager.hasUserId(currentUser);

			// ---------------------------------------------------
			// (1) Mise à jour des dialogues sélectionnés
			// ---------------------------------------------------
			// Pour chacune des clé des dialogues
			if (dialogs.size() > 0)
			{
				for (Iterator iterator = dialogs.keySet().iterator(); iterator.hasNext();)
				{

					// Vérifie si le thread s'exécute toujours ou pas
					if (!running)
					{
						break;
					}

					// Mise à jour de la clé courante
					persistentUserIdKey = (String) iterator.next();

					// Récupère le dialog / user courant
					dialog = (Dialog) dialogs.get(persistentUserIdKey);

					// Si le dialogue n'a pas pu être récupéré alors on poursuit
					if (dialog == null)
					{
						sleepSeconds(1);
						continue;
					}

					// Récupère l'ID de la session du user
					persistentId = dialog.getUser().getPersistentIdentification();

					// Si la persistance n'a pas pu être récupéré
					if (persistentId == null || persistentId.length() <= 0)
					{
						// Petite attente d'1 seconde
						sleepSeconds(1);

						continue;
					}

					// Récupère les données de l'utilisateur
					currentDialogUser = this.manager.loadUser(persistentId);

					// Mise à jour des données si l'utilisateur a été récupéré
					if (currentDialogUser != null)
					{
						// Mise à jour du statut de connexion de l'utilisateur
						dialog.getUser().setConnected((currentDialogUser.isConnected()));
					}
					else
					{
						// Sinon, mise à jour en statut deconencter
						dialog.getUser().setConnected(false);
					}

					// Récupère de dialog et le user dans la table global
					currentDialog = this.manager.getDialog(persistentUserIdKey);

					// Si le dialog a bien été récupéré
					if (currentDialog != null)
					{
						// Mise à jour de la sessions et des données de l'utilisateur
						currentDialog.setUser(dialog.getUser());

						// Enregistre le tout dans la table globale
						this.manager.putDialog(persistentId, currentDialog);
					}

					// Petite attente d'1 seconde
					sleepSeconds(1);
				}
			}

			// ---------------------------------------------------
			// (2) Mise à jour des dialogues dans les contacts
			// ---------------------------------------------------
			if (currentUserHasId && contacts.size() > 0)
			{

				// Pour chacune des clé des dialogues
				for (Iterator iterator = contacts.keySet().iterator(); iterator.hasNext();)
				{
					// Vérifie si le thread s'exécute toujours ou pas
					if (!running)
					{
						break;
					}

					// Récupération de la clé de l'itérateur
					persistentUserIdKey = (String) iterator.next();

					currentDialogUser = (User) contacts.get(persistentUserIdKey);

					User tmp = this.manager.loadUser(persistentUserIdKey);

					if (tmp != null)
					{
						currentDialogUser.setConnected(tmp.isConnected());
					}
					else
					{
						currentDialogUser.setConnected(false);
					}

					// Mise à jour de la table globale
					this.manager.putContact(persistentUserIdKey, currentDialogUser);

					// Petite attente d'1 seconde
					sleepSeconds(1);

				}
			}

			// ---------------------------------------------------
			// (3) Mise à jour des dialogues dans les favoris
			// ---------------------------------------------------
			if (currentUserHasId && favorites.size() > 0)
			{

				// Pour chacune des clé des favoris
				for (Iterator iterator = favorites.keySet().iterator(); iterator.hasNext();)
				{
					// Vérifie si le thread s'exécute toujours ou pas
					if (!running)
					{
						break;
					}

					// Récupération de la clé de l'itérateur
					persistentUserIdKey = (String) iterator.next();

					currentDialogUser = (User) favorites.get(persistentUserIdKey);

					User tmp = this.manager.loadUser(persistentUserIdKey);

					if (tmp != null)
					{
						currentDialogUser.setConnected(tmp.isConnected());
					}
					else
					{
						currentDialogUser.setConnected(false);
					}

					// Mise à jour de la table globale
					this.manager.putFavorite(persistentUserIdKey, currentDialogUser);

					// Petite attente d'1 seconde
					sleepSeconds(1);

				}
			}

			// Si le thread s'exécute toujours
			if (running)
			{
				// Puis fait une pause en fonction du nombre de conversations
				if (dialogs.size() > 50)
				{
					sleepSeconds(60);
				}
				else
				{
					sleepSeconds(30);
				}
			}
		}
	}
}
