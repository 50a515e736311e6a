// Runs plugin calls through the driver and prints every result string.
// Run: java -cp target/classes example/Example.java <uri> <graph> <execid> <execSegid> [<execid> <execSegid> ...]
import com.dalderel.client.driver.Dalderel;
import com.dalderel.client.driver.Graph;
import com.dalderel.client.driver.v1.StatementResult;

public class Example {

    public static void main(String[] args) throws Exception {
        try (Graph graph = Dalderel.driver(args[0], args[1], "user", "password")) {
            // Arguments after the graph are read as execid and execSegid pairs; an odd last
            // argument is ignored.
            for (int i = 2; i + 1 < args.length; i += 2) {
                StatementResult result = graph.plugin(args[i], args[i + 1]);
                while (result.hasNext()) {
                    System.out.println(result.next());
                }
            }
        }
    }
}
