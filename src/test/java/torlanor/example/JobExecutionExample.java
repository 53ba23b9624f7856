/*
 * Uses one JobExecutor shape on both sides of HTTP: a lambda that acknowledges every request
 * serves a local Play route, and a second JobExecutor posts to that route through WSClientUtil.
 * Two requests are sent one after another through CompletableFutureUtil.orderedFuture, the
 * responses are printed in request order, and then the server and the Play application are
 * stopped.
 */
package torlanor.example;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import n_planning_tool_dtos.monitoring.RequestId;

import org.joda.time.DateTime;

import play.Application;
import play.inject.guice.GuiceApplicationBuilder;
import play.libs.Json;
import play.mvc.Results;
import play.routing.RoutingDsl;
import play.server.Server;

import torlanor.dtos.jobdefinitions.JobType;
import torlanor.dtos.jobexecution.JobExecutionRequestDTO;
import torlanor.dtos.jobexecution.JobExecutionResponseDTO;
import torlanor.dtos.jobexecution.JobExecutionStatus;
import torlanor.dtos.jobexecution.JobExecutionTimeConfigDTOs;
import torlanor.executors.JobExecutor;
import torlanor.iddefinitions.JobMetadataIdDefinitions.VersionedJobMetadataId;
import torlanor.utils.CompletableFutureUtil;
import torlanor.utils.WSClientUtil;

/**
 * Sends two job execution requests through WSClientUtil. The local Play server started here is a
 * stand-in for a job execution service: it acknowledges each request it receives.
 */
public class JobExecutionExample {
   public static void main(String[] args) {
      ObjectMapper om = new ObjectMapper();
      // Answers at once with ACKNOWLEDGED, echoes the versioned id, and puts the job type's
      // display name and the time config into executionDetails.
      JobExecutor service = request -> CompletableFuture.completedFuture(JobExecutionResponseDTO.builder()
         .versionedJobMetadataId(request.getVersionedJobMetadataId())
         .status(JobExecutionStatus.ACKNOWLEDGED)
         .executionDetails(request.getJobType().displayName + " job for " + request.getExecutionTimeConfig())
         .build());
      // Port 0 lets the operating system choose a free port; server.httpPort() reads back the one
      // it chose.
      Server server = Server.forRouter(0, components -> RoutingDsl.fromComponents(components)
         .POST("/jobs/execute").routingAsync(req -> service
            .executeJob(om.convertValue(req.body().asJson(), JobExecutionRequestDTO.class))
            .thenApply(response -> Results.ok(Json.toJson(response))))
         .build());
      // The Guice application exists here only to supply an injected WSClientUtil.
      Application app = new GuiceApplicationBuilder().build();
      WSClientUtil wsClientUtil = app.injector().instanceOf(WSClientUtil.class);
      String url = "http://127.0.0.1:" + server.httpPort() + "/jobs/execute";
      // The client side has the same signature as the server lambda, but each call goes out as an
      // HTTP POST and its reply is parsed into a response DTO.
      JobExecutor client = request -> wsClientUtil.postAndParse(request, url, JobExecutionResponseDTO.class);

      DateTime now = DateTime.now();
      List<JobExecutionRequestDTO> requests = Arrays.asList(
         request("JID1_1", JobType.JOB_ORDERS_PULL, now, new JobExecutionTimeConfigDTOs.PointInTimeExecutionTimeConfig(now)),
         request("JID2_3", JobType.JOB_PRODUCTION_PUSH, now,
            new JobExecutionTimeConfigDTOs.TimeRangeExecutionTimeConfig(now.minusHours(1), now)));
      // orderedFuture starts the second post only after the first has completed, and join blocks
      // main until both are done or one fails.
      List<JobExecutionResponseDTO> responses = CompletableFutureUtil
         .orderedFuture(requests, request -> client.executeJob(request).toCompletableFuture()).join();
      responses.forEach(System.out::println);

      // Both are stopped once the responses have been printed, since join has already returned by
      // then.
      server.stop();
      play.api.Play.stop(app.asScala());
   }

   private static JobExecutionRequestDTO request(String versionedId, JobType jobType, DateTime time,
                                                 JobExecutionTimeConfigDTOs.JobExecutionTimeConfig timeConfig) {
      // The request id is built from the versioned id, so "JID2_3" yields the request id
      // "example-JID2_3".
      return JobExecutionRequestDTO.builder().requestId(new RequestId("example-" + versionedId)).clientId("example")
         .versionedJobMetadataId(new VersionedJobMetadataId(versionedId)).jobType(jobType)
         .scheduledTime(time).executionTimeConfig(timeConfig).build();
   }
}
