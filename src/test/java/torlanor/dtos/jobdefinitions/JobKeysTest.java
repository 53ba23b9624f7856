/*
 * Checks that JobType and JobExecutionStatus resolve text keys regardless of case and throw
 * NoSuchElementException for keys they do not know.
 */
package torlanor.dtos.jobdefinitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.NoSuchElementException;

import org.junit.Test;

import torlanor.dtos.jobexecution.JobExecutionStatus;

public class JobKeysTest {
   @Test
   public void fromKeyIgnoresCaseAndRefusesUnknownKeys() {
      // The key is the constant name without its JOB_ prefix, and here it is given in lower case.
      assertEquals(JobType.JOB_PRODUCTION_PUSH, JobType.fromKey("production_push"));
      assertEquals(JobExecutionStatus.COMPLETED, JobExecutionStatus.fromKey("Completed"));
      // The full constant name, prefix included, is not accepted as a key.
      assertThrows(NoSuchElementException.class, () -> JobType.fromKey("JOB_ORDERS_PULL"));
      assertThrows(NoSuchElementException.class, () -> JobExecutionStatus.fromKey("DONE"));
   }
}
