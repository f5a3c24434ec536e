/*
 * Picks one set of user-facing ad texts at construction by searching the default locale's string
 * for a language code. French, German, Spanish, Italian and Portuguese are tried in that order,
 * the first match wins, and anything else gets English. The choice reflects the locale only at
 * construction time, and the fields stay public and mutable afterwards.
 */
package com.selvelor.advertising.util;

import java.util.Locale;

public final class AdStrings {
  
  /**
   * Both messages take two %s arguments, the count and then secondSingular or secondPlural, which
   * the caller chooses.
   */
  public String skipMessage;
  public String countdownMessage;
  public String secondSingular; 
  public String secondPlural;
  public String loadingText;
  public String closeText;
  
  public AdStrings() {
    // Locale.toString gives forms such as "fr_FR", so the case-sensitive contains check on
    // lowercase "fr" matches the language part.
    final String lang = Locale.getDefault().toString();
    
    //French
    if (lang.contains("fr")) {
      skipMessage = "Ignorer cette publicité dans %s %s";
      countdownMessage = "Cette publicité se fermera dans %s %s";
      secondSingular = "seconde"; 
      secondPlural = "secondes";
      loadingText = "Chargement...";
      closeText = "Fermer";
     }
    //German
    else if (lang.contains("de")) {
      skipMessage = "Überspringen Sie diesen ad in %s %s";
      countdownMessage = "Diese Anzeige wird in %s %s schließen";
      secondSingular = "sekunde"; 
      secondPlural = "sekunden";
      loadingText = "Laden...";
      closeText = "Schließen";
    }
    //Spanish
    else if (lang.contains("es")) {
      skipMessage = "Omita este anuncio en %s %s";
      countdownMessage = "Este anuncio se cerrará en %s %s";
      secondSingular = "segundo"; 
      secondPlural = "segundos";
      loadingText = "Carga...";
      closeText = "Cerrar";
    }
    //Italian
    else if (lang.contains("it")) {
      skipMessage = "Salta questo annuncio in %s %s";
      countdownMessage = "Questo annuncio si chiuderà tra %s %s";
      secondSingular = "secondo"; 
      secondPlural = "secondi";
      loadingText = "Caricamento...";
      closeText = "Chiudere";
    }
    //Portuguese
    else if (lang.contains("pt")) {
      skipMessage = "Ignorar este anúncio em %s %s";
      countdownMessage = "Esse anúncio vai fechar em %s %s";
      secondSingular = "segundo"; 
      secondPlural = "segundos";
      loadingText = "Carregamento...";
      closeText = "Fechar";
    }
    //English
    else {
      // English fallback; for example, String.format(skipMessage, 5, secondPlural) gives "Ignore
      // this ad in 5 seconds".
      skipMessage = "Ignore this ad in %s %s";
      countdownMessage = "This ad will be close in %s %s";
      secondSingular = "second"; 
      secondPlural = "seconds";
      loadingText = "Loading...";
      closeText = "Close";
    } 
  }
}
