/*
 * Checks that loading the mod through StandInGame.start writes its init line to standard error.
 */
package net.renverex.powerattractspower;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import standin.StandInGame;

class PowerAttractsPowerTest {
    @Test
    void loadingTheModLogsItsInitLine() {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Standard error is swapped before loading so the output lands in the buffer; finally
        // restores it even if loading throws.
        System.setErr(new PrintStream(captured, true));
        try {
            StandInGame.start();
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString().contains("Power Attracts Power initialized successfully!"), captured.toString());
    }
}
