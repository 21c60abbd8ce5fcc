/*
 * Event model holding a title, description, server id, start, end and added times, a day count and
 * done/synced flags, with a fixed binary form for storage. toBytes writes the fields with
 * DataOutputStream in one fixed order, and fromBytes reads them back in that same order. Any
 * added, removed or reordered field must therefore change both methods together. Records already
 * stored in the old layout would then no longer read back correctly.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class EventRecord
{
    /**
     * Strings start empty, not null, because writeUTF throws on null and that exception would end
     * toBytes early; the setters can still store null.
     */
    private String title = "";
    private String description = "";
    private String serverId = "";
    private long startDate = 1325419200; // 1 january 2012, 12:00 UTC
    private long endDate = 1356955200;   // 31 december 2012, 12:00 UTC
    private long dateAdded = 0;
    private int days = 14;
    private boolean done = false;
    private boolean synced = false;

    public final long getDateAdded()
    {
        return dateAdded;
    }

    public final void setDateAdded(long dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final long getEndDate()
    {
        return endDate;
    }

    public final void setEndDate(long endDate)
    {
        this.endDate = endDate;
    }

    public final boolean isDone()
    {
        return done;
    }

    public final void setDone(boolean done)
    {
        this.done = done;
    }

    public final int getDays()
    {
        return days;
    }

    public final void setDays(int days)
    {
        this.days = days;
    }

    public final long getStartDate()
    {
        return startDate;
    }

    public final void setStartDate(long startDate)
    {
        this.startDate = startDate;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final String getServerId()
    {
        return serverId;
    }

    public final void setServerId(String serverId)
    {
        this.serverId = serverId;
    }

    public final boolean isSynced()
    {
        return synced;
    }

    public final void setSynced(boolean synced)
    {
        this.synced = synced;
    }

    /**
     * Reads fields in exactly the order toBytes writes them. On any exception, including a short
     * or corrupt array, the stack trace is printed. Fields read so far keep their new values and
     * the rest keep their previous ones.
     */
    public final void fromBytes(byte[] source)
    {
        ByteArrayInputStream byteStream = new ByteArrayInputStream(source);
        DataInputStream dataStream = new DataInputStream(byteStream);
        try
        {
            title = dataStream.readUTF();
            description = dataStream.readUTF();
            serverId = dataStream.readUTF();
            startDate = dataStream.readLong();
            endDate = dataStream.readLong();
            dateAdded = dataStream.readLong();
            days = dataStream.readInt();
            done = dataStream.readBoolean();
            synced = dataStream.readBoolean();
            dataStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Layout: three modified-UTF-8 strings, each with a 2-byte length prefix, then three 8-byte
     * longs, a 4-byte int and two 1-byte booleans. With all strings empty that is 6 + 24 + 4 + 2 =
     * 36 bytes. An exception only prints a stack trace, and the bytes written up to that point are
     * still returned.
     */
    public final byte[] toBytes()
    {
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        DataOutputStream dataOutput = new DataOutputStream(byteOutput);
        try
        {
            dataOutput.writeUTF(title);
            dataOutput.writeUTF(description);
            dataOutput.writeUTF(serverId);
            dataOutput.writeLong(startDate);
            dataOutput.writeLong(endDate);
            dataOutput.writeLong(dateAdded);
            dataOutput.writeInt(days);
            dataOutput.writeBoolean(done);
            dataOutput.writeBoolean(synced);
            dataOutput.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return byteOutput.toByteArray();
    }
    /**
     * Debug text of title, description, added, start and end values; days, flags and server id are
     * left out.
     */
    public final String toString(){
       StringBuffer buffer = new StringBuffer();
       buffer.append("Title - ");
       buffer.append(title);
       buffer.append(" Description - ");
       buffer.append(description);
       buffer.append(" Date Added -");
       buffer.append(dateAdded);
       buffer.append(" Start Date - ");
       buffer.append(startDate);
       buffer.append("End Date");
       buffer.append(endDate);
       return buffer.toString();
    
   }
}
