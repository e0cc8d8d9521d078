package tr.com.evridex.JetFix.ui.chat;

import java.net.MalformedURLException;

import tr.com.evridex.JetFix.enums.MessageKind;
import tr.com.evridex.JetFix.models.api.backend.request.ChatContext;
import tr.com.evridex.JetFix.model.ChatMessage;

public class ChatUtils {


   /**
    * Returns an empty string if building the URL throws MalformedURLException. Latitude and
    * longitude are passed to the builder twice.
    */
   public static String buildStaticMapUrl(ChatContext chatContext) {

      String staticMapUrl = "";

      com.a.a.a_2 locationUrlBuilder = new com.a.a.a_2()
              .a(chatContext.getLatitude(), chatContext.getLongitude())
              .a(640, 640)
              .b(chatContext.getLatitude(), chatContext.getLongitude())
              .a(20)
              .a(com.a.a.a_2.a_3.PNG);
      try {
         staticMapUrl = locationUrlBuilder.a().toString();
      } catch (MalformedURLException e) {
         e.printStackTrace();
      }
      return staticMapUrl;
   }

   public static MessageKind getContentType(ChatMessage message) {

      MessageKind type;

      // getType() must be non-null. It is matched case-sensitively, and any value other than
      // "Location" or "Image" counts as text.
      if (message.getType().equals("Location")) {
         type = MessageKind.LOCATION;
      } else if (message.getType().equals("Image")) {
         type = MessageKind.IMAGE;
      } else {
         type = MessageKind.TEXT;
      }

      // Messages without a sender are info messages
      if (message.getSender() == null) {
         type = MessageKind.INFO;
      }

      return type;
   }
}
