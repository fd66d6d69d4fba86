/*
 * Holds campaign referrer fields plus a timestamp, a flag and a sequence number, and converts them
 * to and from key-value form. fromSource reads three fields from the provider's primary reader and
 * two from its secondary one and stamps the current time. fromBundle reads all eight fields and
 * toBundle writes them into a JsonObject, both using the same key constants.
 */
package app.core;

@Keep
public final class ReferrerData implements Exportable {

    public final String source;

    public final String medium;

    public final String campaign;

    public final String term;

    public final String content;

    public final Long timestamp;

    public final Boolean flag;

    public final long sequence;

    /**
     * Every optional field is null and sequence is 0, the same defaults fromBundle passes for
     * absent keys.
     */
    public ReferrerData() {
        this.source = null;
        this.medium = null;
        this.campaign = null;
        this.term = null;
        this.content = null;
        this.timestamp = null;
        this.flag = null;
        this.sequence = 0L;
    }

    public static ReferrerData fromSource(Source provider, long sequence, boolean flag) {
        ConfigReader primary = provider.primary();
        // Source, medium and campaign come from the primary reader, while term and content come
        // from the secondary; any key that is missing yields null.
        String source = primary.getString(StringDecoder.decode(-202722225105218L, StringTable2.table), null);
        String medium = primary.getString(StringDecoder.decode(-202799534516546L, StringTable2.table), null);
        String campaign = primary.getString(StringDecoder.decode(-202863959025986L, StringTable2.table), null);

        ConfigReader secondary = provider.secondary();
        String term = secondary.getString(StringDecoder.decode(-202915498633538L, StringTable2.table), null);
        String content = secondary.getString(StringDecoder.decode(-202967038241090L, StringTable2.table), null);

        // The timestamp is in whole seconds, so 12,345 ms becomes 12. A false flag is stored as
        // null instead of false, so toBundle leaves it out.
        return new ReferrerData(source, medium, campaign, term, content, System.currentTimeMillis() / 1000, ((boolean)flag) ? true : null, sequence);
    }

    public static ReferrerData fromBundle(ConfigReader reader) {
        // Sequence falls back to 0 when its key is absent and is unboxed; every other field stays
        // null when its key is absent.
        return new ReferrerData(reader.getString(StringDecoder.decode(-203014282881346L, StringTable2.table), null), reader.getString(StringDecoder.decode(-203091592292674L, StringTable2.table), null), reader.getString(StringDecoder.decode(-203156016802114L, StringTable2.table), null), reader.getString(StringDecoder.decode(-203207556409666L, StringTable2.table), null), reader.getString(StringDecoder.decode(-203259096017218L, StringTable2.table), null), reader.getLong(StringDecoder.decode(-203306340657474L, StringTable2.table), null), reader.getBoolean(StringDecoder.decode(-203327815493954L, StringTable2.table), null), reader.getLong(StringDecoder.decode(-203383650068802L, StringTable2.table), Long.valueOf(0)).longValue());
    }

    public final JsonObject toBundle() {
        // Null fields are left out rather than written as null, so the output holds only the keys
        // that have values.
        JsonObject output = JsonObject.create();
        if(this.source != null) {
            output.putString(StringDecoder.decode(-203014282881346L, StringTable2.table), this.source);
        }

        if(this.medium != null) {
            output.putString(StringDecoder.decode(-203091592292674L, StringTable2.table), this.medium);
        }

        if(this.campaign != null) {
            output.putString(StringDecoder.decode(-203156016802114L, StringTable2.table), this.campaign);
        }

        if(this.term != null) {
            output.putString(StringDecoder.decode(-203207556409666L, StringTable2.table), this.term);
        }

        if(this.content != null) {
            output.putString(StringDecoder.decode(-203259096017218L, StringTable2.table), this.content);
        }

        if(this.timestamp != null) {
            output.putLong(StringDecoder.decode(-203306340657474L, StringTable2.table), ((long)this.timestamp));
        }

        if(this.flag != null) {
            output.putBoolean(StringDecoder.decode(-203327815493954L, StringTable2.table), ((boolean)this.flag));
        }

        // Sequence is a primitive, so it is written every time, even when it is 0.
        output.putLong(StringDecoder.decode(-203383650068802L, StringTable2.table), this.sequence);
        return output;
    }

    /**
     * Stores each value as given, with no checks.
     */
    public ReferrerData(String source, String medium, String campaign, String term, String content, Long timestamp, Boolean flag, long sequence) {
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.term = term;
        this.content = content;
        this.timestamp = timestamp;
        this.flag = flag;
        this.sequence = sequence;
    }

}
