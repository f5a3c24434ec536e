package com.m123.chat.android.library.business.threads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.m123.chat.android.library.business.Manager;

/**
 * Gère le timer avant l'apparition du prochain interstitiel
 *
 */
public final class RefreshInterstitielThread extends Thread {
	
    /**
     * Interval en minutes de rafraichissement de l'interstitiel
     */
    private int intervalMinutes;
	
	/**
	 * Booléen qui indique si le thread s'exécute ou non
	 */
	private volatile boolean running = true;

	/**
	 * Booléen qui indique si le thread a expiré
	 */
	private volatile boolean fired = false;
	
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
	 * Constructeur à paramètres
	 */
	public RefreshInterstitielThread (Handler uiHandler, Manager manager, Activity activity, int intervalMinutes, String name) 
	{
	
		this(name);
		this.uiHandler = uiHandler;
		this.manager = manager;
		this.activity = activity;
		this.intervalMinutes = intervalMinutes;
		
	}
	
	/**
	 * Constructeur confort
	 */
	private RefreshInterstitielThread(String name) 
	{
		
		// Paramétrage du thread
		super();
		this.setName(name);
		this.setDaemon(true);
		
	}
	
	// ===============================================================
	// Accesseurs
	// ===============================================================
	
	/**
	 * Permet de stopper le thread
	 */
	public final void shutdown() 
	{
		
		this.running = false;
		this.fired = true;
		
	}	

	/**
	 * Positionne l'état d'expiration du thread
	 * 
	 * @param fired
	 */
	public final void setFired(boolean fired) 
	{
		
		// Positionne à vrai ou faux
		this.fired = fired;
		
	}
	
	public final int getIntervalMinutes()
	{
		return intervalMinutes;
	}

	/**
	 * Fonction indiquant si le thread a expiré
	 * 
	 * @return
	 */
	public final boolean isFired()
	{
		return this.fired;
	}
	
	// ===============================================================
	// Manipulation du cycle de vie du thread
	// ===============================================================
	
	/**
	 * Lance l'attente
	 */
	@Override
	public final synchronized void run() 
	{
	
		// Tant que le thread s'exécute
		while (this.running)
		{
			
			// Si le thread n'a pas expiré
			if (!this.fired)
			{
				final int waitDuration = this.intervalMinutes;
				try
				{
					if (waitDuration == 0) {
						this.wait(1000);
					} else {
						this.wait(waitDuration * 60 * 1000);
					}

				}
				catch (InterruptedException e)
				{
					Log.e("ResfreshInterstitielThread "+ this.getName(), "InterruptedException -> shutdown "+waitDuration);
					this.shutdown();
				}
				
				// Si le thread n'a toujours pas expiré
				if (!this.fired) 
				{
					
					// Mise à jour du statut du thread
					this.fired = true;
		
					// Envoi du message
					Message msg = new Message();
					msg.what = 999014;

					Bundle dataBundle = new Bundle();
					dataBundle.putString("REFRESH_INTERSTITIEL", this.getName());
					msg.setData(dataBundle);
					
					// Envoi du message
					this.uiHandler.sendMessage(msg);
				}
			}
		}
	}
}
