/*
 * Builds a Configuration bean from a SAX stream of configuration XML. startElement creates a bean
 * for each container tag: the root, advertising, agencies, a distribution, a distribution zone,
 * version data and version popups. Any other tag gets a new text buffer. endElement first offers
 * each closing tag to the inherited fill methods of whichever beans are open. It then attaches a
 * finished bean to its parent and nulls its field. The beans live in single fields rather than a
 * stack, so the agencies tag means an Agencies bean outside a distribution and a
 * DistributionAgency inside one. Read getConfiguration once parsing has ended.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.Configuration;
import com.m123.chat.android.library.bean.advertising.Advertising;
import com.m123.chat.android.library.bean.advertising.Agencies;
import com.m123.chat.android.library.bean.advertising.DistributionAgency;
import com.m123.chat.android.library.bean.advertising.Distributions;
import com.m123.chat.android.library.bean.versionning.Versionning;
import com.m123.chat.android.library.bean.versionning.VersionningContent;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class ConfigurationParser extends BaseXmlHandler {
    /**
     * The DistributionAgency being read inside a distribution zone; it is only created by an
     * agencies start tag while distributions is non-null.
     */
    private DistributionAgency agency = null;
    private Advertising advertising = null;
    /**
     * There is one list per distribution zone. startElement replaces a zone's list when its zone
     * tag opens inside a distribution. The zone's end tag fills the list from currentList. When
     * the distribution closes, the list is handed to the Distributions bean and then nulled.
     */
    private List aboutList = new ArrayList();
    private Agencies agencies = null;
    private List chatInProgressList = new ArrayList();
    private List chatList = new ArrayList();
    private List connectedList = new ArrayList();
    private Configuration configuration = null;
    private List contactsList = new ArrayList();
    private Distributions distributions = null;
    /**
     * Collects the DistributionAgency beans of the zone that is open. It is null before any zone
     * and is set back to null once a non-empty zone has been copied.
     */
    private ArrayList currentList = null;
    private List interstitielList = new ArrayList();
    private List mapList = new ArrayList();
    private List myProfileList = new ArrayList();
    private List newMessagesList = new ArrayList();
    private List profileList = new ArrayList();
    private List resultSearchList = new ArrayList();
    private List searchList = new ArrayList();
    private VersionningContent versionningPopup = null;
    private Versionning versionning = null;
    /**
     * Created by the first popup tag and nulled once it is attached to versionning, so it stays
     * null for a version block without popups.
     */
    private List versionningPopups = null;

    /**
     * Null until a configuration start tag has been seen; it holds the finished bean only after
     * the whole stream has been parsed.
     */
    public final Configuration getConfiguration() {
        return this.configuration;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
            String qName) {
        // The base end-tag handling runs before the fill calls and before textBuffer is nulled at
        // the end of this method, so it still sees the buffer of the element that just closed.
        super.endElement(namespaceURI, localName, qName);
        // Agencies-level leaf tags go to fillAgencies only while no distribution is open; inside a
        // distribution, the same tags belong to the current DistributionAgency instead.
        if (this.agencies != null && this.distributions == null) {
            fillAgencies(agencies, localName);
        }
        if (this.agency != null) {
            fillDistributionAgency(this.agency, localName);
        }
        if (this.versionningPopup != null) {
            fillVersionningContent(this.versionningPopup, localName);
        }

        // Leaf tags inside a popup reach both fillVersionningContent and fillVersionning, because
        // versionning is still set while a popup is open.
        if (this.versionning != null) {
            fillVersionning(this.versionning, localName);
        }

        // The fill calls above run for every tag. This chain only handles container tags, and each
        // name matches at most one branch.
        if (localName.equalsIgnoreCase("configuration")) {
            // root element: nothing to store
        }else
        // Advertising configuration
        if (localName.equalsIgnoreCase("advertisingConfiguration")) {

            this.configuration.setAdvertising(this.advertising);
            this.advertising = null;
        }else
        // Advertising Agencies
        if (localName.equalsIgnoreCase("agencies")) {
            // When an agency is open and a zone list exists, an agencies end tag closes that
            // DistributionAgency into the zone. Otherwise it closes the top-level Agencies bean
            // and stores it on advertising.
            if (this.agency != null && this.currentList != null) {
                this.currentList.add(this.agency);
                this.agency = null;
            }
            else {
                this.advertising.setAgencies(this.agencies);
                this.agencies = null;
            }
        }else
        // Advertising distributions
        if (localName.equalsIgnoreCase("distribution")) {
            // Copies every zone list into the Distributions bean, nulls the lists and attaches the
            // bean to the open Agencies bean. Once distributions is cleared, later agencies tags
            // create an Agencies bean again.
            if (this.distributions != null) {

                this.distributions.setConnectedDistributionAgencies(this.connectedList);
                this.distributions.setProfileDistributionAgencies(this.profileList);
                this.distributions.setChatDistributionAgencies(this.chatList);

                this.distributions.setSearchDistributionAgencies(this.searchList);

                this.distributions.setResultSearchDistributionAgencies(this.resultSearchList);

                this.distributions.setNewMessagesDistributionAgencies(this.newMessagesList);
                this.distributions.setChatInProgressDistributionAgencies(this.chatInProgressList);
                this.distributions.setMapDistributionAgencies(this.mapList);
                this.distributions.setContactsDistributionAgencies(this.contactsList);
                this.distributions.setMyProfileDistributionAgencies(this.myProfileList);
                this.distributions.setAboutDistributionAgencies(this.aboutList);
                this.distributions.setInterstitielDistributionAgencies(this.interstitielList);

                this.connectedList = null;
                this.profileList = null;
                this.chatList = null;
                this.searchList = null;
                this.resultSearchList = null;
                this.newMessagesList = null;
                this.chatInProgressList = null;
                this.mapList  = null;
                this.contactsList = null;
                this.myProfileList = null;
                this.aboutList = null;
                this.interstitielList = null;

                this.agencies.setDistributions(this.distributions);
                this.distributions = null;
            }
        }else
        // Advertising agencies second entry (Connected)
        if (localName.equalsIgnoreCase("connected")) {
            // A zone's agencies are copied only when the zone held at least one. For an empty
            // zone, its list stays the empty list made at the start tag, and currentList is left
            // until the next zone replaces it. The other zones below follow the same pattern.
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.connectedList.addAll(this.currentList);
                this.currentList = null;
            }
        }else
        // Advertising agencies (Profile)
        if (localName.equalsIgnoreCase("profile")) {
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.profileList.addAll(this.currentList);
                this.currentList = null;
            }
        }else
        // Advertising agencies (Chat)
        if (localName.equalsIgnoreCase("chat")) {
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.chatList.addAll(this.currentList);
                this.currentList = null;
            }
        }else
        // Advertising agencies (Search)
        if (localName.equalsIgnoreCase("search")) {
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.searchList.addAll(this.currentList);
                this.currentList = null;
            }
        }else
        // Advertising agencies (Result Search)
        if (localName.equalsIgnoreCase("resultSearch")) {
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.resultSearchList.addAll(this.currentList);
                this.currentList = null;
            }
        }else
        // Advertising agencies (New Messages)
        if (localName.equalsIgnoreCase("newMessages")) {
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.newMessagesList.addAll(this.currentList);
                this.currentList = null;
            }
        }else
        // Advertising agencies (Chat in progress)
        if (localName.equalsIgnoreCase("chatInProgress")) {
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.chatInProgressList.addAll(this.currentList);
                this.currentList = null;
            }
        }else
        // Advertising agencies (Map)
        if (localName.equalsIgnoreCase("map")) {
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.mapList.addAll(this.currentList);
                this.currentList = null;
            }
        } else
        // Advertising agencies (Contacts)
        if (localName.equalsIgnoreCase("contacts")) {
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.contactsList.addAll(this.currentList);
                this.currentList = null;
            }
        } else
        if (localName.equalsIgnoreCase("myProfile")) {
            // Advertising agencies (My Profile)
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.myProfileList.addAll(this.currentList);
                this.currentList = null;
            }
        }else
        // Advertising agencies (About)
        if (localName.equalsIgnoreCase("about")) {
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.aboutList.addAll(this.currentList);
                this.currentList = null;
            }
        }else
        // Advertising agencies (Interstitiels)
        if (localName.equalsIgnoreCase("interstitiel")) {
            if (this.distributions != null
                    && this.currentList != null
                    && this.currentList.size() > 0) {
                this.interstitielList.addAll(this.currentList);
                this.currentList = null;
            }
        }else
        if (localName.equalsIgnoreCase("lastVersionPopupConfiguration")) {
            // Each closed popup is appended to versionningPopups, which its start tag created if
            // needed.
            if (this.versionningPopup != null) {
                this.versionningPopups.add(this.versionningPopup);
                this.versionningPopup = null;
            }
        }
        else
        if (localName.equalsIgnoreCase("lastVersionConfiguration")) {
            // Popups are attached only if at least one was read. The version bean is stored on
            // configuration either way.
            if (this.versionningPopups != null) {
                this.versionning.setVersionningContents(this.versionningPopups);
                this.versionningPopups = null;
            }

            this.configuration.setVersionning(this.versionning);
            this.versionning = null;
        }

        // Container start tags open no buffer, so each buffer lives only from a leaf's start tag
        // to its end tag.
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        // Container names create a fresh bean. Any other name opens a new text buffer for that
        // leaf, including a zone name seen outside a distribution.
        if (localName.equalsIgnoreCase("configuration")) {
            this.configuration = new Configuration();
        }else
        // advertising configuration
        if (localName.equalsIgnoreCase("advertisingConfiguration")) {
            this.advertising = new Advertising();
        }else
        // Advertising agencies
        if (localName.equalsIgnoreCase("agencies")) {
            // The same agencies name yields a DistributionAgency inside a distribution and the
            // top-level Agencies bean outside one.
            if (this.distributions != null) {
                this.agency = new DistributionAgency();
            } else {
                this.agencies = new Agencies();
            }
        }
        else if (localName.equalsIgnoreCase("distribution")) {
            this.distributions = new Distributions();
        }
        // outside a distribution these names fall through to the text buffer
        else if (localName.equalsIgnoreCase("connected") && this.distributions != null) {
            // Entering a zone replaces both its list and currentList, so agencies from an earlier
            // zone are not carried into this one.
            this.connectedList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("profile") && this.distributions != null) {
            this.profileList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("chat") && this.distributions != null) {
            this.chatList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("search") && this.distributions != null) {
            this.searchList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("resultSearch") && this.distributions != null) {
            this.resultSearchList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("newMessages") && this.distributions != null) {
            this.newMessagesList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("chatInProgress") && this.distributions != null) {
            this.chatInProgressList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("map") && this.distributions != null) {
            this.mapList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("contacts") && this.distributions != null) {
            this.contactsList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("myProfile") && this.distributions != null) {
            this.myProfileList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("about") && this.distributions != null) {
            this.aboutList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("interstitiel") && this.distributions != null) {
            this.interstitielList = new ArrayList();
            this.currentList   = new ArrayList();
        } else if (localName.equalsIgnoreCase("lastVersionConfiguration")) {
            this.versionning = new Versionning();
        } else if (localName.equalsIgnoreCase("lastVersionPopupConfiguration")) {
            // Only the first popup of a version block creates the list; later popups append to it.
            if (this.versionningPopups == null)
                this.versionningPopups = new ArrayList();

            this.versionningPopup = new VersionningContent();

        } else {
            this.textBuffer = new StringBuffer();
        }
    }
}
