/*
 * Runs WSClientUtil against a local Play server with three routes: a GET that returns a fixed
 * COMPLETED response, a POST that echoes the posted versionedJobMetadataId with ACKNOWLEDGED, and
 * a POST that answers 503. The server, a Guice-built application and the injected client are
 * shared by all tests; they are started in the BeforeClass method and stopped in the AfterClass
 * method. Each test blocks on the returned future with join.
 */
package torlanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static play.mvc.Results.ok;
import static play.mvc.Results.status;

import java.util.concurrent.CompletionException;

import n_planning_tool_dtos.monitoring.RequestId;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import play.Application;
import play.inject.guice.GuiceApplicationBuilder;
import play.libs.Json;
import play.routing.RoutingDsl;
import play.server.Server;

import torlanor.dtos.jobdefinitions.JobType;
import torlanor.dtos.jobexecution.JobExecutionRequestDTO;
import torlanor.dtos.jobexecution.JobExecutionResponseDTO;
import torlanor.dtos.jobexecution.JobExecutionStatus;
import torlanor.dtos.jobexecution.JobExecutionTimeConfigDTOs.PointInTimeExecutionTimeConfig;
import torlanor.iddefinitions.JobMetadataIdDefinitions.VersionedJobMetadataId;

public class WSClientUtilTest {
   /**
    * These fields are static because JUnit runs the class-level start and stop hooks as static
    * methods.
    */
   private static Server server;
   private static Application app;
   private static WSClientUtil client;
   private static String base;

   @BeforeClass
   public static void start() {
      // Port 0 lets the operating system choose a free port, which the base URL then reads back.
      server = Server.forRouter(0, components -> RoutingDsl.fromComponents(components)
         .GET("/status").routingTo(req -> ok(Json.parse("{\"versionedJobMetadataId\":\"JID1_2\",\"status\":\"COMPLETED\"}")))
         .POST("/execute").routingTo(req -> ok(Json.newObject().put("status", "ACKNOWLEDGED")
            .put("versionedJobMetadataId", req.body().asJson().get("versionedJobMetadataId").asText())))
         .POST("/busy").routingTo(req -> status(503, "busy"))
         .build());
      app = new GuiceApplicationBuilder().build();
      // The client comes from the application's injector rather than being constructed directly.
      client = app.injector().instanceOf(WSClientUtil.class);
      base = "http://127.0.0.1:" + server.httpPort();
   }

   @AfterClass
   public static void stop() {
      play.api.Play.stop(app.asScala());
      server.stop();
   }

   /**
    * Builds a complete request in which only the versioned id varies from test to test.
    */
   private static JobExecutionRequestDTO request(String versionedId) {
      DateTime time = new DateTime(1700000000000L);
      return JobExecutionRequestDTO.builder().requestId(new RequestId("r")).clientId("test")
         .versionedJobMetadataId(new VersionedJobMetadataId(versionedId)).jobType(JobType.JOB_ORDERS_PULL)
         .scheduledTime(time).executionTimeConfig(new PointInTimeExecutionTimeConfig(time)).build();
   }

   @Test
   public void getAndParseReadsTheResponse() {
      JobExecutionResponseDTO response = client.getAndParse(base + "/status", JobExecutionResponseDTO.class)
         .toCompletableFuture().join();
      // The id JID1_2 is parsed from the fixed JSON body of the GET route.
      assertEquals(new VersionedJobMetadataId("JID1_2"), response.getVersionedJobMetadataId());
      assertEquals(JobExecutionStatus.COMPLETED, response.getStatus());
   }

   @Test
   public void postAndParseSendsTheBodyAndParsesTheAnswer() {
      JobExecutionResponseDTO response = client.postAndParse(request("JID9_4"), base + "/execute", JobExecutionResponseDTO.class)
         .toCompletableFuture().join();
      // The id JID9_4 made the round trip from request body to server echo to parsed response.
      assertEquals(new VersionedJobMetadataId("JID9_4"), response.getVersionedJobMetadataId());
      assertEquals(JobExecutionStatus.ACKNOWLEDGED, response.getStatus());
   }

   @Test
   public void postAndParseFailsOnAnyOtherStatus() {
      // A non-success status surfaces only when join is called, wrapped in a CompletionException.
      CompletionException e = assertThrows(CompletionException.class, () -> client
         .postAndParse(request("JID9_4"), base + "/busy", JobExecutionResponseDTO.class).toCompletableFuture().join());
      assertTrue(e.getCause() instanceof IllegalStateException);
      // The cause is an IllegalStateException whose message includes the status code 503.
      assertTrue(e.getCause().getMessage().contains("503"));
   }
}
