/*
 * Turns server JSON responses into message models. parseMessages fills parallel per-field lists
 * from the "messages" array and wraps five of them in a MessageList, while parseMessageId wraps a
 * single top-level id in a LongValue. Both act only when "status" is "1", keep their last
 * successful result in an instance field and return that field, and raise a static flag.
 */
package com.android.picturesharing.parser;

import com.android.picturesharing.model.MessageList;
import com.android.picturesharing.model.LongValue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageParser
{
    /**
     * Static, so a successful parse on any instance is visible to every instance; nothing in this
     * class sets either flag back to false.
     */
    public static boolean messagesLoaded = false;
    public static boolean messageIdLoaded = false;

    /**
     * Last successful results; a call whose status is not "1", or that throws, returns whatever an
     * earlier call on this instance stored, or null if none did.
     */
    private MessageList messagesResult = null;
    private LongValue messageIdResult = null;

    ArrayList messageIds;
    ArrayList messageTexts;
    ArrayList messageTypes;
    ArrayList messageOnDates;
    ArrayList messageFromIds;
    ArrayList messageToIds;
    ArrayList fromUserNames;
    ArrayList toUserNames;

    /**
     * Gives every list a new, empty instance so a new batch never appends to the lists of an
     * earlier call.
     */
    private void resetLists()
    {
        try
        {
            messageIds = new ArrayList();
            messageTexts = new ArrayList();
            messageTypes = new ArrayList();
            messageOnDates = new ArrayList();
            messageFromIds = new ArrayList();
            messageToIds = new ArrayList();
            fromUserNames = new ArrayList();
            toUserNames = new ArrayList();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * If "messages" is missing or an entry's messageId cannot be read as a long, the exception is
     * printed, messagesResult keeps its earlier value and the lists are left partly filled.
     */
    public MessageList parseMessages(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equalsIgnoreCase("1"))
            {
                resetLists();

                JSONArray messageArray = parseObject.getJSONArray("messages");

                // An empty messages array gives an empty batch and leaves messagesLoaded as it was.
                if(messageArray.length() > 0)
                {
                    // A message without a text, date, sender or receiver gets "" in that list, so
                    // those lists stay index-aligned with the messages.
                    for(int i=0; i<messageArray.length(); i++)
                    {
                        // Unlike the padded lists, messageIds grows only when the key is present.
                        // For example, with three messages where the second lacks messageId,
                        // messageIds has 2 entries and messageTexts has 3.
                        if(messageArray.getJSONObject(i).has("messageId"))
                        {
                            messageIds.add(messageArray.getJSONObject(i).getLong("messageId"));
                        }

                        if(messageArray.getJSONObject(i).has("messageText"))
                        {
                            messageTexts.add(messageArray.getJSONObject(i).getString("messageText"));
                        }
                        else
                        {
                            messageTexts.add("");
                        }

                        if(messageArray.getJSONObject(i).has("messageType"))
                        {
                            messageTypes.add(messageArray.getJSONObject(i).getString("messageType"));
                        }

                        if(messageArray.getJSONObject(i).has("messageOn"))
                        {
                            messageOnDates.add(messageArray.getJSONObject(i).getString("messageOn"));
                        }
                        else
                        {
                            messageOnDates.add("");
                        }

                        if(messageArray.getJSONObject(i).has("messageFrom"))
                        {
                            messageFromIds.add(messageArray.getJSONObject(i).getString("messageFrom"));
                        }
                        else
                        {
                            messageFromIds.add("");
                        }

                        if(messageArray.getJSONObject(i).has("messageTo"))
                        {
                            messageToIds.add(messageArray.getJSONObject(i).getString("messageTo"));
                        }
                        else
                        {
                            messageToIds.add("");
                        }

                        if(messageArray.getJSONObject(i).has("fromUserName"))
                        {
                            fromUserNames.add(messageArray.getJSONObject(i).getString("fromUserName"));
                        }

                        if(messageArray.getJSONObject(i).has("toUserName"))
                        {
                            toUserNames.add(messageArray.getJSONObject(i).getString("toUserName"));
                        }
                    }

                    messagesLoaded = true;
                }

                // Built even when the array is empty, so the caller gets a MessageList of empty
                // lists rather than the previous batch.
                messagesResult = new MessageList(messageIds,messageTexts,messageOnDates,messageFromIds,messageToIds);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return messagesResult;
    }

    /**
     * If messageId is missing or unreadable as a long, the exception is printed, messageIdLoaded
     * stays as it was and the earlier LongValue, or null, is returned.
     */
    public LongValue parseMessageId(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equalsIgnoreCase("1"))
            {
                messageIdResult = new LongValue(parseObject.getLong("messageId"));

                messageIdLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return messageIdResult;
    }
}
