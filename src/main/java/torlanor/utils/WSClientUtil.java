/*
 * Wraps Play's WSClient so GET and POST calls return stages whose JSON body is converted to a
 * requested class by one shared Jackson ObjectMapper. POST serializes the request with Play's Json
 * and accepts only status 200; other statuses are logged and thrown.
 */
package torlanor.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletionStage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import play.libs.Json;
import play.libs.ws.WSClient;
import play.libs.ws.WSResponse;

@Singleton
public class WSClientUtil {
   private final WSClient wsClient;
   private final Logger logger = LoggerFactory.getLogger(getClass());
   @Inject
   public WSClientUtil(WSClient wsClient) {
      this.wsClient = wsClient;
   }


   private static final ObjectMapper om = new ObjectMapper();

   private <T> T parseTo(WSResponse wsResponse, Class<T> tClass){
      return om.convertValue(wsResponse.asJson(), tClass);
   }

   public <RESPONSE> CompletionStage<RESPONSE> getAndParse(String url, Class<RESPONSE> respClass) {
      // No status check here: any response, including errors, is handed to parseTo.
      return wsClient.url(url).get().thenApply(resp -> parseTo(resp, respClass));
   }

   public <REQUEST,RESPONSE> CompletionStage<RESPONSE> postAndParse(REQUEST req,String url, Class<RESPONSE> responseClass) {
              return wsClient.url(url).post(Json.toJson(req)).thenApply(resp ->{
                 // Exactly 200 is required, so other success codes such as 201 also fall into the
                 // error branch.
                 if(resp.getStatus() == 200) return parseTo(resp,responseClass);
                 else {
                    String message = String.format("Received status code: %s for url: %s , request: %s, response: %s", resp.getStatus(), url, Json.stringify(Json.toJson(req)), resp.getBody());
                    logger.error(message);
                    throw new IllegalStateException(message);
                 }
              });

   }


}
