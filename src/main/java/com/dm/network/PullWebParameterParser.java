/*
 * Converts between a router's XML parameter format and in-memory model objects, in both
 * directions. The parse path feeds each start and end tag from a pull parser to a dispatcher. The
 * dispatcher creates a model object for each recognised element, and a per-element method copies
 * that element's attributes into it; everything is stored on the DeviceStatus2 given to the
 * constructor. Repeatable elements (AP, Section, DDNS_ISP) are held in a current-item field from
 * their start tag and appended to a list on their end tag, so the list's container tag must come
 * first. The write path picks a writer for each model object by its runtime type, wraps the
 * results in a setSysInfo root and returns the text. Several writers read the same fields the
 * matching parsers fill, so parsed values can be sent back under the same attribute names.
 */
package com.dm.network;

import android.util.Log;
import android.util.Xml;

import com.dm.router.model.ApCredentials;
import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.DdnsIsp;
import com.dm.router.model.DeviceConfig;
import com.dm.router.model.DeviceStatus;
import com.dm.router.model.DeviceStatus2;
import com.dm.router.model.DialupProfile;
import com.dm.router.model.DiskInfo;
import com.dm.router.model.EmptyModel;
import com.dm.router.model.FeatureSwitches;
import com.dm.router.model.FtpServer;
import com.dm.router.model.G3Config;
import com.dm.router.model.KeyValue;
import com.dm.router.model.Marker;
import com.dm.router.model.NameHolder;
import com.dm.router.model.ParamItem;
import com.dm.router.model.RemoteAccessPoint;
import com.dm.router.model.StringHolder;
import com.dm.router.model.TimeUtil;
import com.dm.router.model.WebDavServer;
import com.dm.router.model.WifiState;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * The current-item fields below carry state from a start tag to its end tag within one parse call,
 * so parse calls on one instance must not interleave.
 */
public class PullWebParameterParser {
    /**
     * Target of every parse. The parser overwrites or adds to its fields rather than building a
     * new object, so the caller sees the results through the reference it passed in.
     */
    DeviceStatus2 config;
    /**
     * Holds the AP being read between its start and end tag. handleEndTag appends this reference,
     * so each AP start must create a fresh object or earlier list entries would change with it.
     */
    ConnectionProfile currentAp = null;
    /**
     * Same role as currentAp for Section elements, which end up in config.entries.
     */
    ParamItem currentSection = null;
    /**
     * Same role as currentAp for DDNS_ISP elements, which end up in config.clients.
     */
    DdnsIsp currentDdns = null;

    /**
     * Only stores the reference; no model object is created until parse meets the matching tag, so
     * fields of config for elements absent from a reply keep whatever they held before.
     */
    public PullWebParameterParser(DeviceStatus2 config) {
        this.config = config;
    }

    /**
     * Writes the enable attribute from value, the same field parseClient fills from a Client
     * element.
     */
    private void writeClient(XmlSerializer xmlSerializer, StringHolder client) throws IOException {
        xmlSerializer.startTag("", "Client");
        xmlSerializer.attribute("", "enable", client.value);
        xmlSerializer.endTag("", "Client");
    }

    /**
     * Wraps a single DDNS_ISP in its own DDNS container, the same nesting the parser expects;
     * status and enable, which parseDdnsIsp reads, are not written.
     */
    private void writeDdnsIsp(XmlSerializer xmlSerializer, DdnsIsp ddns) throws IOException {
        xmlSerializer.startTag("", "DDNS");
        xmlSerializer.startTag("", "DDNS_ISP");
        xmlSerializer.attribute("", "name", ddns.name);
        xmlSerializer.attribute("", "domain", ddns.domain);
        xmlSerializer.attribute("", "user", ddns.user);
        xmlSerializer.attribute("", "password", ddns.password);
        xmlSerializer.endTag("", "DDNS_ISP");
        xmlSerializer.endTag("", "DDNS");
    }

    /**
     * The enable attribute comes from secret, the field parseDms fills from enable, so name, path
     * and enable of a parsed DMS go back out unchanged.
     */
    private void writeDms(XmlSerializer xmlSerializer, DeviceConfig dms) throws IOException {
        xmlSerializer.startTag("", "DMS");
        xmlSerializer.attribute("", "name", dms.host);
        xmlSerializer.attribute("", "path", dms.path);
        xmlSerializer.attribute("", "enable", dms.secret);
        xmlSerializer.endTag("", "DMS");
    }

    /**
     * Uses the same fields parseFtp fills, except status, which is read on parse but not written
     * here.
     */
    private void writeFtp(XmlSerializer xmlSerializer, FtpServer ftp) throws IOException {
        xmlSerializer.startTag("", "FTP");
        xmlSerializer.attribute("", "user", ftp.user);
        xmlSerializer.attribute("", "password", ftp.password);
        xmlSerializer.attribute("", "port", ftp.port);
        xmlSerializer.attribute("", "path", ftp.path);
        xmlSerializer.attribute("", "anonymous_en", ftp.anonymousEn);
        xmlSerializer.attribute("", "enable", ftp.enable);
        xmlSerializer.endTag("", "FTP");
    }

    /**
     * Produces an empty Halt element; writeAll selects it by the EmptyModel type and no field of
     * the argument is read.
     */
    private void writeHalt(XmlSerializer xmlSerializer, EmptyModel halt) throws IOException {
        xmlSerializer.startTag("", "Halt");
        xmlSerializer.endTag("", "Halt");
    }

    private void writeWiredJoin(XmlSerializer xmlSerializer, FeatureSwitches wired) throws IOException {
        xmlSerializer.startTag("", "JoinWired");
        if (wired.lanMode.equals("PPPOE")) {
            xmlSerializer.startTag("", "PPPOE");
            // PPPoE user and password travel in ipMode and dnsMode, the same fields parsePppoe
            // stores them in.
            xmlSerializer.attribute("", "user", wired.ipMode);
            xmlSerializer.attribute("", "password", wired.dnsMode);
            xmlSerializer.endTag("", "PPPOE");
        } else if (wired.lanMode.equals("DHCP")) {
            xmlSerializer.startTag("", "DHCP");
            xmlSerializer.endTag("", "DHCP");
        } else if (wired.lanMode.equals("StaticIP")) {
            xmlSerializer.startTag("", "StaticIP");
            // The address values are carried in hostName, domain, timezone, language and region,
            // matching parseStaticIp's assignments attribute by attribute.
            xmlSerializer.attribute("", "ip", wired.hostName);
            xmlSerializer.attribute("", "mask", wired.domain);
            xmlSerializer.attribute("", "gateway", wired.timezone);
            xmlSerializer.attribute("", "dns1", wired.language);
            xmlSerializer.attribute("", "dns2", wired.region);
            xmlSerializer.endTag("", "StaticIP");
        }
        xmlSerializer.endTag("", "JoinWired");
    }

    /**
     * Builds a JoinWireless request around one AP child from a RemoteAccessPoint. Only password
     * gets a null check, so the other fields are expected to be set before the call.
     */
    private void writeRemoteAp(XmlSerializer xmlSerializer, RemoteAccessPoint ap) throws IOException {
        xmlSerializer.startTag("", "JoinWireless");
        xmlSerializer.startTag("", "AP");
        xmlSerializer.attribute("", "name", ap.ssid);
        // A missing password is sent as an empty password attribute instead of being passed to the
        // serializer as null.
        if (ap.password != null) {
            xmlSerializer.attribute("", "password", ap.password);
        } else {
            xmlSerializer.attribute("", "password", "");
        }
        xmlSerializer.attribute("", "encrypt", ap.encrypt);
        xmlSerializer.attribute("", "channel", ap.channel);
        xmlSerializer.attribute("", "tkip_aes", ap.tkipAes);
        xmlSerializer.attribute("", "mac", ap.mac);
        xmlSerializer.endTag("", "AP");
        xmlSerializer.endTag("", "JoinWireless");
    }

    /**
     * Mirrors parseSamba: user, password, port, path and anonymous_en come back out of ip,
     * gateway, netmask, dns and comment, and enable comes from protocol.
     */
    private void writeSamba(XmlSerializer xmlSerializer, DialupProfile samba) throws IOException {
        xmlSerializer.startTag("", "SAMBA");
        xmlSerializer.attribute("", "user", samba.ip);
        xmlSerializer.attribute("", "password", samba.gateway);
        xmlSerializer.attribute("", "port", samba.netmask);
        xmlSerializer.attribute("", "path", samba.dns);
        xmlSerializer.attribute("", "anonymous_en", samba.comment);
        xmlSerializer.attribute("", "enable", samba.protocol);
        xmlSerializer.endTag("", "SAMBA");
    }

    /**
     * tkip_aes is always "aes", and encrypt_len and format are always empty, whatever the model
     * holds; channel, mac and reserved, which parseSsid reads, are not written.
     */
    private void writeSsid(XmlSerializer xmlSerializer, DeviceStatus ssid) throws IOException {
        xmlSerializer.startTag("", "SSID");
        xmlSerializer.attribute("", "name", ssid.name);
        xmlSerializer.attribute("", "encrypt", ssid.encrypt);
        xmlSerializer.attribute("", "tkip_aes", "aes");
        xmlSerializer.attribute("", "password", ssid.password);
        xmlSerializer.attribute("", "encrypt_len", "");
        xmlSerializer.attribute("", "format", "");
        xmlSerializer.endTag("", "SSID");
    }

    /**
     * cleancache takes the label field; the element has no other attributes or content.
     */
    private void writeSyncSystem(XmlSerializer xmlSerializer, NameHolder sync) throws IOException {
        xmlSerializer.startTag("", "SyncSystem");
        xmlSerializer.attribute("", "cleancache", sync.label);
        xmlSerializer.endTag("", "SyncSystem");
    }

    /**
     * Only the dial settings are sent; enable, status and operator, which parseG3 reads, are left
     * out.
     */
    private void writeG3(XmlSerializer xmlSerializer, G3Config g3) throws IOException {
        xmlSerializer.startTag("", "G3");
        xmlSerializer.attribute("", "apnmode", g3.apnMode);
        xmlSerializer.attribute("", "dialnumber", g3.dialNumber);
        xmlSerializer.attribute("", "username", g3.username);
        xmlSerializer.attribute("", "password", g3.password);
        xmlSerializer.attribute("", "apn", g3.apn);
        xmlSerializer.endTag("", "G3");
    }

    /**
     * Both attributes come from the TimeUtil: value from key and zone from value. The public
     * toXml(TimeUtil) overload sends this element alone.
     */
    private void writeTime(XmlSerializer xmlSerializer, TimeUtil time) throws IOException {
        xmlSerializer.startTag("", "Time");
        xmlSerializer.attribute("", "value", time.key);
        xmlSerializer.attribute("", "zone", time.value);
        xmlSerializer.endTag("", "Time");
    }

    /**
     * Empty Upgrade element chosen by the Marker type; writeUpgradeIfRequested produces the same
     * element from a String.
     */
    private void writeUpgrade(XmlSerializer xmlSerializer, Marker upgrade) throws IOException {
        xmlSerializer.startTag("", "Upgrade");
        xmlSerializer.endTag("", "Upgrade");
    }

    /**
     * status, which parseWebDav reads, is not written back.
     */
    private void writeWebDav(XmlSerializer xmlSerializer, WebDavServer webDav) throws IOException {
        xmlSerializer.startTag("", "WebDAV");
        xmlSerializer.attribute("", "user", webDav.user);
        xmlSerializer.attribute("", "password", webDav.password);
        xmlSerializer.attribute("", "port", webDav.port);
        xmlSerializer.attribute("", "path", webDav.path);
        xmlSerializer.attribute("", "enable", webDav.enable);
        xmlSerializer.endTag("", "WebDAV");
    }

    /**
     * Writes model as value, the field parseWorkMode fills from the same attribute.
     */
    private void writeWorkMode(XmlSerializer xmlSerializer, DiskInfo workMode) throws IOException {
        xmlSerializer.startTag("", "WorkMode");
        xmlSerializer.attribute("", "value", workMode.model);
        xmlSerializer.endTag("", "WorkMode");
    }

    /**
     * Any Integer yields the same JoinWired with an empty DHCP child, since the number itself is
     * never read; 0 and 5, for example, give identical output.
     */
    private void writeJoinWiredDhcp(XmlSerializer xmlSerializer, Integer joinwiredDHCP) throws IOException {
        xmlSerializer.startTag("", "JoinWired");
        xmlSerializer.startTag("", "DHCP");
        xmlSerializer.endTag("", "DHCP");
        xmlSerializer.endTag("", "JoinWired");
    }

    /**
     * Only the exact, case-sensitive string "Upgrade" produces an element; any other String, such
     * as "upgrade" or "", writes nothing. A null cannot arrive here because writeAll's instanceof
     * test never matches null.
     */
    private void writeUpgradeIfRequested(XmlSerializer xmlSerializer, String upgradeRequest) throws IOException {
        if (upgradeRequest.equals("Upgrade")) {
            xmlSerializer.startTag("", "Upgrade");
            xmlSerializer.endTag("", "Upgrade");
        }
    }

    /**
     * Dispatches each array element by runtime type to one writer and emits the results in array
     * order under the caller's root. Null entries and objects of unlisted types are skipped
     * without output, and an empty array gives a root with no children. Only the first matching
     * branch runs, so the order of the checks decides the writer for any object that matches more
     * than one listed type.
     */
    private void writeAll(XmlSerializer xmlSerializer, Object[] objArray) throws IOException {
        for (Object firstObject : objArray) {
            if (firstObject instanceof StringHolder) {
                writeClient(xmlSerializer, (StringHolder) firstObject);
            } else if (firstObject instanceof DdnsIsp) {
                writeDdnsIsp(xmlSerializer, (DdnsIsp) firstObject);
            } else if (firstObject instanceof DeviceConfig) {
                writeDms(xmlSerializer, (DeviceConfig) firstObject);
            } else if (firstObject instanceof FtpServer) {
                writeFtp(xmlSerializer, (FtpServer) firstObject);
            } else if (firstObject instanceof EmptyModel) {
                writeHalt(xmlSerializer, (EmptyModel) firstObject);
            } else if (firstObject instanceof FeatureSwitches) {
                writeWiredJoin(xmlSerializer, (FeatureSwitches) firstObject);
            } else if (firstObject instanceof RemoteAccessPoint) {
                writeRemoteAp(xmlSerializer, (RemoteAccessPoint) firstObject);
            } else if (firstObject instanceof DialupProfile) {
                writeSamba(xmlSerializer, (DialupProfile) firstObject);
            } else if (firstObject instanceof DeviceStatus) {
                writeSsid(xmlSerializer, (DeviceStatus) firstObject);
            } else if (firstObject instanceof String) {
                writeUpgradeIfRequested(xmlSerializer, (String) firstObject);
            }
            else if (firstObject instanceof G3Config) {
                writeG3(xmlSerializer, (G3Config) firstObject);
            } else if (firstObject instanceof TimeUtil) {
                writeTime(xmlSerializer, (TimeUtil) firstObject);
            } else if (firstObject instanceof WebDavServer) {
                writeWebDav(xmlSerializer, (WebDavServer) firstObject);
            } else if (firstObject instanceof DiskInfo) {
                writeWorkMode(xmlSerializer, (DiskInfo) firstObject);
            }
            else if (firstObject instanceof Integer) {
                writeJoinWiredDhcp(xmlSerializer, (Integer) firstObject);
            } else if (firstObject instanceof Marker) {
                writeUpgrade(xmlSerializer, (Marker) firstObject);
            }
            else if (firstObject instanceof NameHolder) {
                writeSyncSystem(xmlSerializer, (NameHolder) firstObject);
            }
        }
    }

    // Value of the attribute at index for logging, with passwords masked.
    private static String maskSecret(XmlPullParser xmlPullParser, int index) {
        // Matches the exact attribute name only, so an attribute named, for example, "Password" or
        // "passwd" is logged in full.
        if ("password".equals(xmlPullParser.getAttributeName(index))) {
            return "***";
        }
        return xmlPullParser.getAttributeValue(index);
    }

    /**
     * Copies AP attributes into the profile field by field: name, encrypt and tkip_aes go to ssid,
     * security and mode, while channel, rssi and mac go to password, priority and remark. Unknown
     * names are ignored, a repeated name keeps its last value, and values are logged without
     * masking.
     */
    private boolean parseAp(ConnectionProfile ap, XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + xmlPullParser.getAttributeValue(i));
            if (xmlPullParser.getAttributeName(i).equals("name")) {
                ap.ssid = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("encrypt")) {
                ap.security = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("channel")) {
                ap.password = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("tkip_aes")) {
                ap.mode = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("rssi")) {
                ap.priority= xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("mac")) {
                ap.remark = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }
    /**
     * Fills one DDNS provider entry. A password attribute is masked in the log through maskSecret
     * but still stored in full on the model.
     */
    private boolean parseDdnsIsp(DdnsIsp ddnsIsp, XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + maskSecret(xmlPullParser, i));
            if (xmlPullParser.getAttributeName(i).equals("name")) {
                ddnsIsp.name = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("domain")) {
                ddnsIsp.domain = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("user")) {
                ddnsIsp.user = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("password")) {
                ddnsIsp.password = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("status")) {
                ddnsIsp.status= xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("enable")) {
                ddnsIsp.enable = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }
    /**
     * Reads one storage Section. The size strings total, used and free are stored as given, while
     * the *_byte attributes are converted to long.
     */
    private boolean parseSection(ParamItem section, XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + xmlPullParser.getAttributeValue(i));
            if (xmlPullParser.getAttributeName(i).equals("total")) {
                section.total = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("used")) {
                section.used = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("free")) {
                section.free = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("volume")) {
                section.volume = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("fstype")) {
                section.fstype = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("total_byte")) {
                final String parsingResult = xmlPullParser.getAttributeValue(i);
                // A value that Long.parseLong rejects only prints a stack trace and leaves
                // totalByte as it was, so one bad number stops neither the remaining attributes
                // nor the parse. Rejected values include "12.5", "abc", an empty string and
                // anything above 9223372036854775807.
                try {
                    section.totalByte = Long.parseLong(parsingResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (xmlPullParser.getAttributeName(i).equals("used_byte")) {
                final String parsingResult = xmlPullParser.getAttributeValue(i);
                // Same handling as total_byte: "2048", for example, becomes 2048L, and a rejected
                // value leaves usedByte unchanged.
                try {
                    section.usedByte = Long.parseLong(parsingResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (xmlPullParser.getAttributeName(i).equals("free_byte")) {
                final String parsingResult = xmlPullParser.getAttributeValue(i);
                // Same handling as total_byte for freeByte.
                try {
                    section.freeByte = Long.parseLong(parsingResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Maps element names to model objects. Elements that occur once, such as SSID, RemoteAP or
     * WorkMode, get a brand-new object on config each time they start, so a repeated element
     * replaces earlier values rather than merging with them. List containers (APList, Storage,
     * DDNS) only create an empty list; their items are built here and added in handleEndTag.
     * Unrecognised names are ignored, and the method returns true in every case.
     */
    private boolean handleStartTag(XmlPullParser xmlPullParser) {
        if (xmlPullParser.getName().equals("SSID")) {
                // The object must exist before parseSsid runs, since that method writes straight
                // into config.network.
                config.network = new DeviceStatus();
                Log.i("PullWebParameterParser", "getAttributeCount = " + xmlPullParser.getAttributeCount());
                parseSsid(xmlPullParser);
            } else if (xmlPullParser.getName().equals("APList")) {
                // A new APList start discards any profiles gathered from an earlier APList, in
                // this parse or a previous one on the same config.
                config.profiles = new ArrayList<>();
            } else if (xmlPullParser.getName().equals("AP")) {
                currentAp = new ConnectionProfile();
                parseAp(currentAp, xmlPullParser);
            } else if (xmlPullParser.getName().equals("RemoteAP")) {
                config.remoteAp = new RemoteAccessPoint();
                parseRemoteAp(xmlPullParser);
            } else if (xmlPullParser.getName().equals("WorkMode")) {
                config.storage = new DiskInfo();
                parseWorkMode(xmlPullParser);
            } else if (xmlPullParser.getName().equals("JoinWired")) {
                // JoinWired creates the object that the PPPOE, DHCP and StaticIP children then
                // write into, so those children depend on appearing after it. Each of them sets
                // lanMode, and the last one seen wins.
                config.featureSwitches = new FeatureSwitches();
                parseJoinWired(xmlPullParser);
            } else if (xmlPullParser.getName().equals("PPPOE")) {
                parsePppoe(xmlPullParser);
            } else if (xmlPullParser.getName().equals("DHCP")) {
                parseDhcp(xmlPullParser);
            } else if (xmlPullParser.getName().equals("StaticIP")) {
                parseStaticIp(xmlPullParser);
            } else if (xmlPullParser.getName().equals("G3")) {
                config.state = new G3Config();
                parseG3(xmlPullParser);
            } else if (xmlPullParser.getName().equals("Power")) {
                config.apSettings = new KeyValue();
                parsePower(xmlPullParser);
            } else if (xmlPullParser.getName().equals("Storage")) {
                // Storage resets entries; each Section inside it is appended on its end tag.
                config.entries = new ArrayList<>();
            } else if (xmlPullParser.getName().equals("Section")) {
                // A fresh ParamItem for every Section is needed because handleEndTag adds this
                // reference; reusing one object would make all entries identical.
                currentSection = new ParamItem();
                parseSection(currentSection, xmlPullParser);
            } else if (xmlPullParser.getName().equals("FTP")) {
                config.modemInfo = new FtpServer();
                parseFtp(xmlPullParser);
            } else if (xmlPullParser.getName().equals("SAMBA")) {
                config.dialupProfile = new DialupProfile();
                parseSamba(xmlPullParser);
            } else if (xmlPullParser.getName().equals("DMS")) {
                config.deviceConfig = new DeviceConfig();
                parseDms(xmlPullParser);
            } else if (xmlPullParser.getName().equals("DDNS")) {
                // DDNS creates the list that DDNS_ISP entries are added to, kept on
                // config.clients.
                config.clients = new ArrayList<>();
            } else if (xmlPullParser.getName().equals("DDNS_ISP")) {
                // Fresh object for each provider entry, for the same reason as currentSection.
                currentDdns = new DdnsIsp();
                parseDdnsIsp(currentDdns, xmlPullParser);
            } else if (xmlPullParser.getName().equals("WebDAV")) {
                config.routerInfo = new WebDavServer();
                parseWebDav(xmlPullParser);
            } else if (xmlPullParser.getName().equals("Version")) {
                config.wifiState = new WifiState();
                parseVersion(xmlPullParser);
            } else if (xmlPullParser.getName().equals("Client")) {
                config.counters = new StringHolder();
                parseClient(xmlPullParser);
            } else if (xmlPullParser.getName().equals("Return")) {
                config.credentials = new ApCredentials();
                parseReturn(xmlPullParser);
            }
            return true;
    }

    /**
     * Completes the repeatable elements by appending the object made at their start tag. The
     * target list is only created by the enclosing container's start tag (APList, Storage or
     * DDNS), so each item is expected inside its container. Every other end tag is ignored, since
     * single elements are complete at their start tag once their attributes are copied.
     */
    private boolean handleEndTag(XmlPullParser xmlPullParser) {
        if (xmlPullParser.getName().equals("AP")) {
            config.profiles.add(currentAp);
        } else if (xmlPullParser.getName().equals("Section")) {
            config.entries.add(currentSection);
        } else if (xmlPullParser.getName().equals("DDNS_ISP")) {
            config.clients.add(currentDdns);
        }
        return true;
    }

    /**
     * Writes into config.network, which handleStartTag has just replaced, so attributes missing
     * from the tag keep the new object's defaults rather than earlier values.
     */
    private boolean parseSsid(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + maskSecret(xmlPullParser, i));
            if (xmlPullParser.getAttributeName(i).equals("name")) {
                config.network.name = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("encrypt")) {
                config.network.encrypt  = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("channel")) {
                config.network.channel = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("password")) {
                config.network.password = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("mac")) {
                config.network.mac = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("encrypt_len")) {
                config.network.encryptLen = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("format")) {
                config.network.format = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("reserved")) {
                config.network.reserved = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    /**
     * Same pattern for RemoteAP; status and reserved are read here although writeRemoteAp never
     * sends them.
     */
    private boolean parseRemoteAp(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + maskSecret(xmlPullParser, i));
            if (xmlPullParser.getAttributeName(i).equals("name")) {
                config.remoteAp.ssid = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("encrypt")) {
                config.remoteAp.encrypt = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("channel")) {
                config.remoteAp.channel = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("password")) {
                config.remoteAp.password = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("status")) {
                config.remoteAp.status = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("reserved")) {
                config.remoteAp.reserved = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    /**
     * value goes to model and reserved is kept in the capacity field.
     */
    private boolean parseWorkMode(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + xmlPullParser.getAttributeValue(i));
            if (xmlPullParser.getAttributeName(i).equals("value")) {
                config.storage.model = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("reserved")) {
                config.storage.capacity = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    /**
     * Reads only the JoinWired tag's own attributes: enable goes to wifiSwitch and flag to
     * retryCount. The connection type comes from its child element through parsePppoe, parseDhcp
     * or parseStaticIp.
     */
    private boolean parseJoinWired(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "saveJoinWired name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "saveJoinWired value = " + xmlPullParser.getAttributeValue(i));
            if (xmlPullParser.getAttributeName(i).equals("enable")) {
                config.featureSwitches.wifiSwitch = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("flag")) {
                config.featureSwitches.retryCount = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    private boolean parsePppoe(XmlPullParser xmlPullParser) {
        // lanMode is set before any attribute is read, so a PPPOE tag selects PPPoE even when it
        // carries no user or password; writeWiredJoin later tests this exact string.
        config.featureSwitches.lanMode = "PPPOE";
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + maskSecret(xmlPullParser, i));
            if (xmlPullParser.getAttributeName(i).equals("user")) {
                config.featureSwitches.ipMode = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("password")) {
                config.featureSwitches.dnsMode = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    private boolean parseDhcp(XmlPullParser xmlPullParser) {
        // No attributes of a DHCP tag are read; marking lanMode is the whole effect.
        config.featureSwitches.lanMode = "DHCP";
        return true;
    }

    private boolean parseStaticIp(XmlPullParser xmlPullParser) {
        // Sets the value writeWiredJoin tests for its StaticIP branch, then stores the address
        // attributes in the fields that branch reads back.
        config.featureSwitches.lanMode = "StaticIP";
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + xmlPullParser.getAttributeValue(i));
            if (xmlPullParser.getAttributeName(i).equals("ip")) {
                config.featureSwitches.hostName = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("mask")) {
                config.featureSwitches.domain = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("gateway")) {
                config.featureSwitches.timezone = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("dns1")) {
                config.featureSwitches.language = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("dns2")) {
                config.featureSwitches.region = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    /**
     * Stores the mobile-data settings on config.state; password is masked only in the log, not on
     * the model.
     */
    private boolean parseG3(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + maskSecret(xmlPullParser, i));
            if (xmlPullParser.getAttributeName(i).equals("enable")) {
                config.state.enable = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("status")) {
                config.state.status = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("dialnumber")) {
                config.state.dialNumber = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("apnmode")) {
                config.state.apnMode = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("apn")) {
                config.state.apn = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("username")) {
                config.state.username = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("password")) {
                config.state.password = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("operator")) {
                config.state.operator = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    /**
     * percent and status become the name and value of the KeyValue on config.apSettings, both kept
     * as raw strings.
     */
    private boolean parsePower(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + xmlPullParser.getAttributeValue(i));
            if (xmlPullParser.getAttributeName(i).equals("percent")) {
                config.apSettings.name = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("status")) {
                config.apSettings.value = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    /**
     * Fills config.modemInfo; writeFtp writes the same attribute set back, apart from status.
     */
    private boolean parseFtp(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + maskSecret(xmlPullParser, i));
            if (xmlPullParser.getAttributeName(i).equals("user")) {
                config.modemInfo.user = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("password")) {
                config.modemInfo.password = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("port")) {
                config.modemInfo.port = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("path")) {
                config.modemInfo.path = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("status")) {
                config.modemInfo.status = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("anonymous_en")) {
                config.modemInfo.anonymousEn = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("enable")) {
                config.modemInfo.enable = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    /**
     * Stores SAMBA attributes in the DialupProfile field by field; status goes to mtu, which
     * writeSamba does not send.
     */
    private boolean parseSamba(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + maskSecret(xmlPullParser, i));
            if (xmlPullParser.getAttributeName(i).equals("user")) {
                config.dialupProfile.ip = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("password")) {
                config.dialupProfile.gateway = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("port")) {
                config.dialupProfile.netmask = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("path")) {
                config.dialupProfile.dns = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("anonymous_en")) {
                config.dialupProfile.comment = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("status")) {
                config.dialupProfile.mtu = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("enable")) {
                config.dialupProfile.protocol = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    /**
     * status is kept in user and enable in secret, and writeDms reads secret back for enable.
     */
    private boolean parseDms(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + xmlPullParser.getAttributeValue(i));
            if (xmlPullParser.getAttributeName(i).equals("name")) {
                config.deviceConfig.host = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("path")) {
                config.deviceConfig.path = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("status")) {
                config.deviceConfig.user = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("enable")) {
                config.deviceConfig.secret = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }

    /**
     * Fills config.routerInfo from a WebDAV element; password is masked only in the log.
     */
    private boolean parseWebDav(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + maskSecret(xmlPullParser, i));
            if (xmlPullParser.getAttributeName(i).equals("user")) {
                config.routerInfo.user = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("password")) {
                config.routerInfo.password = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("port")) {
                config.routerInfo.port = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("path")) {
                config.routerInfo.path = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("status")) {
                config.routerInfo.status = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("enable")) {
                config.routerInfo.enable = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }
    /**
     * Only enable is kept, and it becomes the value writeClient sends.
     */
    private boolean parseClient(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + xmlPullParser.getAttributeValue(i));
            if (xmlPullParser.getAttributeName(i).equals("enable")) {
                config.counters.value = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }
    /**
     * fw1 and fw2 become the name and value of config.wifiState; other attributes are only logged.
     */
    private boolean parseVersion(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + xmlPullParser.getAttributeValue(i));
            if (xmlPullParser.getAttributeName(i).equals("fw1")) {
                config.wifiState.name = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("fw2")) {
                config.wifiState.value = xmlPullParser.getAttributeValue(i);
            }
        }
        return true;
    }
    /**
     * status and delay are stored in the ssid and password fields of config.credentials.
     */
    private boolean parseReturn(XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            Log.i("PullWebParameterParser", "name = " + xmlPullParser.getAttributeName(i));
            Log.i("PullWebParameterParser", "value = " + xmlPullParser.getAttributeValue(i));
            if (xmlPullParser.getAttributeName(i).equals("status")) {
                config.credentials.ssid = xmlPullParser.getAttributeValue(i);
            } else if (xmlPullParser.getAttributeName(i).equals("delay")) {
                config.credentials.password = xmlPullParser.getAttributeValue(i);
            }
        }
        config.credentials.encrypt = xmlPullParser.getText();
        return true;
    }

    /**
     * Returns a complete document: an XML declaration with UTF-8 encoding, a setSysInfo root and a
     * single Time child. Serializer errors propagate as IOException.
     */
    public String toXml(TimeUtil time) throws IOException {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        // The true argument marks the declaration as standalone.
        xmlSerializer.startDocument("UTF-8", true);
        xmlSerializer.startTag("", "setSysInfo");
        writeTime(xmlSerializer, time);
        xmlSerializer.endTag("", "setSysInfo");
        xmlSerializer.endDocument();
        return writer.toString();
    }

    /**
     * Same envelope as the TimeUtil overload, with writeAll filling the root in array order. For
     * example, {time, "Upgrade"} yields a Time element followed by an Upgrade element. The array
     * itself must be non-null, because writeAll iterates it.
     */
    public String toXml(Object[] objArray) throws IOException {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", true);
        xmlSerializer.startTag("", "setSysInfo");
        writeAll(xmlSerializer, objArray);
        xmlSerializer.endTag("", "setSysInfo");
        xmlSerializer.endDocument();
        return writer.toString();
    }

    /**
     * Reads the stream as UTF-8 and walks every event until END_DOCUMENT, sending start and end
     * tags to the two handlers and skipping text and the initial START_DOCUMENT. Results
     * accumulate in config, and the method returns true whenever no exception escapes. Malformed
     * XML surfaces as XmlPullParserException after earlier tags have already changed config.
     */
    public boolean parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(in, "UTF-8");
        // The first event is START_DOCUMENT, which falls to the default case; next() then moves on
        // to the root tag.
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    handleStartTag(xmlPullParser);
                    break;
                }
                case XmlPullParser.END_TAG : {
                    handleEndTag(xmlPullParser);
                    break;
                }
                default: break;
            }
            // Advancing at the end of the loop means each handler sees the parser positioned on
            // the tag itself, where getName and the attribute accessors apply to that tag.
            eventType = xmlPullParser.next();
        }
        return true;
    }
}
