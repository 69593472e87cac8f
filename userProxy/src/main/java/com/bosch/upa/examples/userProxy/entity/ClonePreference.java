/*
 * Maps a stored preference record to rows of the ORMLite table "preference", whose fields are read
 * and written through plain accessors. These fields are format, type, user, value, confidence,
 * location, part of day, date-time and source. The static deserialize does not build an instance
 * of this class. It parses JSON into a protocol Preference through Event.deserialize, so the
 * caller must copy any values into these fields.
 */
package com.bosch.upa.examples.userProxy.entity;

import com.bosch.upa.protocols.penguin.v01.Preference;
import com.bosch.upa.uhu.api.messages.Event;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "preference")
public class ClonePreference
{
    /**
     * ORMLite assigns this key when a row is inserted, and no accessor exposes it.
     */
    @DatabaseField(generatedId = true)
    private int          idpreference;

    /**
     * This field is public with an initializer, so each new instance stores "preference" unless a
     * caller overwrites the field directly.
     */
    @DatabaseField
    public String        topic        = "preference";
    @DatabaseField
    private String       format       = null;
    @DatabaseField
    private String       type         = null;
    @DatabaseField
    private String       user         = null;
    @DatabaseField
    private String       value        = null;
    /**
     * The value stays -1.0 until setConfidence is called.
     */
    @DatabaseField
    private double       confidence   = -1.0;
    @DatabaseField
    private String       location;
    @DatabaseField
    private String       partOfDay;
    @DatabaseField
    private String       dateTime;
    @DatabaseField
    private String       source;

    public void setConfidence(final double _v)
    {
        this.confidence = _v;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public double getConfidence()
    {
        return confidence;
    }

    public void setFormat(final String _v)
    {
        this.format = _v;
    }

    public String getFormat()
    {
        return format;
    }

    public void setType(final String _v)
    {
        this.type = _v;
    }

    public String getType()
    {
        return type;
    }

    public void setUser(final String _v)
    {
        this.user = _v;
    }

    public String getUser()
    {
        return user;
    }

    public void setValue(final String _v)
    {
        this.value = _v;
    }

    public String getValue()
    {
        return value;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getPartOfDay()
    {
        return partOfDay;
    }

    public void setPartOfDay(String partOfDay)
    {
        this.partOfDay = partOfDay;
    }

    public String getDateTime()
    {
        return dateTime;
    }

    public void setDateTime(String dateTime)
    {
        this.dateTime = dateTime;
    }

    /**
     * Returns a Preference, not a ClonePreference, because Event.deserialize picks the target type
     * from the class argument.
     */
    public static Preference deserialize(String json)
    {
        return Event.deserialize(json, Preference.class);
    }
}
