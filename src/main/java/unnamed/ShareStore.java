/*
 * Keeps key-value settings in the MIDP record store PSXCHNGE, one "key:value" record per key,
 * mirrored in a static list of NamedKey entries. The constructor opens the store and fills the
 * list, so it must run before the static save, fetch and close. fetch falls back to
 * DefaultSettings and returns null when a key is in neither.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class ShareStore {
    private static RecordStore store;
    private static ObjectList entries;
    private static DefaultSettings cache=new DefaultSettings();
    
    public ShareStore() {
        try {
            System.out.println("Using storage: PSXCHNGE");
            
            store = RecordStore.openRecordStore("PSXCHNGE", true);
            
            entries = new ObjectList();
            
            // Two passes over one enumeration: the first reads the records, and the second, after
            // reset, gives each entry the ID of the record read at the same position. Only the
            // second ':' part is kept, so "a:b:c" stores value "b"; a record without ':' throws,
            // stopping the load with the entries read so far left at index 0.
            RecordEnumeration re = store.enumerateRecords(null, null, false);

            while(re.hasNextElement()) {
                byte[] rec = re.nextRecord();
                String recordText=new String(rec);
                System.out.println(recordText);
                String[] nameSplit = StringUtil.split(recordText, ":");
                NamedKey entry=new NamedKey(nameSplit[0], nameSplit[1], 0);
                entries.add(entry);
            }
            
            re.reset();
            
            for(int i=0;i<entries.size;i++) {
                ((NamedKey)entries.elements[i]).index = re.nextRecordId();
            }
            
        }
        catch(Exception e) {
            e.printStackTrace();
            PopupManager.showMessage(e.getMessage());
        }
    }
    
    public static void close() {
        try {
            store.closeRecordStore();
        }
        catch(Exception e) {
            e.printStackTrace();
            PopupManager.showMessage(e.getMessage());
        }
    }
    
    public static synchronized void save(String key, String value) {
        try {
            // Replacing a key deletes its old record first, so each key keeps a single record.
            if(entries.contains(key)) {
                remove(key);
            }
            
            // Read before addRecord, which assigns this same ID to the new record, so the entry
            // can later delete it.
            int index = store.getNextRecordID();
            NamedKey entry=new NamedKey(key, value, index);
            String joined=key+":"+value;
            byte[] rec=joined.getBytes();
            
            store.addRecord(rec, 0, rec.length);

            entries.add(entry);
        }
        catch(Exception e) {
            e.printStackTrace();
            PopupManager.showMessage(e.getMessage());
        }
    }
    
    private static synchronized void remove(String key) {
        if(entries.contains(key)) {
            try {
                int pos=entries.indexOf(key);
                NamedKey entry=(NamedKey)entries.elements[pos];
                int recId = entry.index;

                store.deleteRecord(recId);

                entries.removeAt(pos);
            }
            catch(Exception e) {
                e.printStackTrace();
                PopupManager.showMessage(e.getMessage());
            }
        }
    }
    
    private static synchronized String findValue(String key) {
        if(!entries.contains(key)) {
            return "NOT SET";
        }
        
        int pos=entries.indexOf(key);
        
        return ((NamedKey)entries.elements[pos]).label;
    }
    
    public static synchronized String fetch(String key, boolean dif) {
        String applied=findValue(key);
        // A stored value equal to "NOT SET" is treated like a missing key. The dif argument is not
        // read.
        if(applied.equals("NOT SET")) {
            //fall back to the default settings
            ObjectMap defaults=cache.settingsStore;
            if(defaults.keys.contains(key)) {
                int pos=defaults.keys.indexOf(key);
                return (String)defaults.values.elements[pos];
            }
            return null;
        }
        else {
            return applied;
        }
    }
}
