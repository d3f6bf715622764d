package views.html

import java.io.InputStreamReader
import org.mozilla.javascript.{Context, Scriptable, ScriptableObject}

/**
 * The browser side of a page, for tests: underscore, Backbone and moment loaded from their webjars
 * into Rhino, where a view's text is compiled with _.template and filled with the page's data.
 */
object Browser {

  private def run[T](body: Context => T): T = {
    val cx = Context.enter()
    try {
      cx.setOptimizationLevel(-1)
      cx.setLanguageVersion(Context.VERSION_ES6)
      body(cx)
    } finally Context.exit()
  }

  private lazy val scope: Scriptable = run { cx =>
    val scope = cx.initStandardObjects()
    scope.put("global", scope, scope)
    for (lib <- Seq("underscore/1.13.6/underscore-umd.js", "backbone/1.4.0/backbone.js", "moment/2.30.1/moment.js")) {
      val in = new InputStreamReader(getClass.getResourceAsStream("/META-INF/resources/webjars/" + lib), "UTF-8")
      try cx.evaluateReader(scope, in, lib, 1, null) finally in.close()
    }
    cx.evaluateString(scope, "var console = {log: function () {}};", "console", 1, null)
    scope
  }

  /** The text that _.template makes of the view's text with data, a JavaScript expression. */
  def render(view: play.twirl.api.Html, data: String): String = run { cx =>
    ScriptableObject.putProperty(scope, "text", view.body)
    Context.toString(cx.evaluateString(scope, s"_.template(text)($data)", "render", 1, null))
  }
}
