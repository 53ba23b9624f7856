/*
 * Tests the JSON form of job execution requests: how each field is written, a full write-then-read
 * round trip, a failed read when clientId is absent, and reading a time config back as its
 * concrete subtype through the base type.
 */
package torlanor.dtos.jobexecution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import n_planning_tool_dtos.monitoring.RequestId;

import org.joda.time.DateTime;
import org.junit.Test;

import torlanor.dtos.jobdefinitions.JobType;
import torlanor.dtos.jobexecution.JobExecutionTimeConfigDTOs.JobExecutionTimeConfig;
import torlanor.dtos.jobexecution.JobExecutionTimeConfigDTOs.JobTimeScope;
import torlanor.dtos.jobexecution.JobExecutionTimeConfigDTOs.PointInTimeExecutionTimeConfig;
import torlanor.dtos.jobexecution.JobExecutionTimeConfigDTOs.TimeRangeExecutionTimeConfig;
import torlanor.iddefinitions.JobMetadataIdDefinitions.VersionedJobMetadataId;

public class JobExecutionRequestDTOTest {
   private final ObjectMapper om = new ObjectMapper();

   @Test
   public void requestRoundTripsThroughJson() throws Exception {
      // A fixed instant keeps the expected JSON values and the equality check deterministic.
      DateTime time = new DateTime(1700000000000L);
      JobExecutionRequestDTO request = JobExecutionRequestDTO.builder()
         .requestId(new RequestId("req-1"))
         .versionedJobMetadataId(new VersionedJobMetadataId("JID12_3"))
         .clientId("client")
         .jobType(JobType.JOB_ORDERS_PULL)
         .scheduledTime(time)
         .executionTimeConfig(PointInTimeExecutionTimeConfig.builder().instant(time).build())
         .build();

      JsonNode json = om.valueToTree(request);
      assertEquals("req-1", json.get("requestId").asText());
      // The job type is written as its key, so JOB_ORDERS_PULL appears as ORDERS_PULL.
      assertEquals("ORDERS_PULL", json.get("jobType").asText());
      // DateTime is written as epoch milliseconds, so 1700000000000L comes back as that same
      // number rather than as date text.
      assertEquals(1700000000000L, json.get("scheduledTime").asLong());
      // The scope property records which time config subtype was written, which is what lets a
      // read pick the right class.
      assertEquals("POINT_IN_TIME", json.get("executionTimeConfig").get("scope").asText());
      // Equality of the re-read request shows that every field survives the round trip, including
      // the nested time config.
      assertEquals(request, om.readValue(om.writeValueAsString(request), JobExecutionRequestDTO.class));

      ((ObjectNode) json).remove("clientId");
      // With clientId removed the tree no longer binds, so clientId is required when reading a
      // request.
      assertThrows(JsonMappingException.class, () -> om.treeToValue(json, JobExecutionRequestDTO.class));
   }

   @Test
   public void timeRangeConfigReadsBackAsItsSubtype() throws Exception {
      TimeRangeExecutionTimeConfig range = new TimeRangeExecutionTimeConfig(new DateTime(1000L), new DateTime(2000L));
      // Reading through the base type means the subtype has to be chosen from the JSON alone.
      JobExecutionTimeConfig read = om.readValue(om.writeValueAsString(range), JobExecutionTimeConfig.class);
      assertTrue(read instanceof TimeRangeExecutionTimeConfig);
      assertEquals(JobTimeScope.TIME_RANGE, read.getScope());
      assertEquals(range, read);
   }
}
