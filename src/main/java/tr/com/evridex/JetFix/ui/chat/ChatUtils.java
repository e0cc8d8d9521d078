/*
 * Helpers for chat messages: one builds a static map image URL centred and pinned on the chat
 * context's coordinates, the other turns a message's type string and sender into a MessageKind.
 */
package tr.com.evridex.JetFix.ui.chat;

import java.net.MalformedURLException;

import tr.com.evridex.JetFix.enums.MessageKind;
import tr.com.evridex.JetFix.models.api.backend.request.ChatContext;
import tr.com.evridex.JetFix.model.ChatMessage;

import staticmap.StaticMapUrlBuilder;

public class ChatUtils {


   /**
    * The map is 640 by 640 pixels at zoom 20 in PNG, with one marker on the centre point. If the
    * build throws MalformedURLException, the trace is printed and the empty string is returned, so
    * callers must handle an empty URL.
    */
   public static String buildStaticMapUrl(ChatContext chatContext) {

      String staticMapUrl = "";

      StaticMapUrlBuilder locationUrlBuilder = new StaticMapUrlBuilder()
              .center(chatContext.getLatitude(), chatContext.getLongitude())
              .size(640, 640)
              .marker(chatContext.getLatitude(), chatContext.getLongitude())
              .zoom(20)
              .format(StaticMapUrlBuilder.Format.PNG);
      try {
         staticMapUrl = locationUrlBuilder.build().toString();
      } catch (MalformedURLException e) {
         e.printStackTrace();
      }
      return staticMapUrl;
   }

   /**
    * "Location" and "Image" match exactly and case-sensitively, and any other type becomes TEXT. A
    * null sender overrides all of these, so a "Location" message with no sender ID is INFO.
    */
   public static MessageKind getContentType(ChatMessage message) {

      MessageKind type;

      if (message.getType().equals("Location")) {
         type = MessageKind.LOCATION;
      } else if (message.getType().equals("Image")) {
         type = MessageKind.IMAGE;
      } else {
         type = MessageKind.TEXT;
      }

      // Messages without a sender are info messages
      if (message.getSenderId() == null) {
         type = MessageKind.INFO;
      }

      return type;
   }
}
