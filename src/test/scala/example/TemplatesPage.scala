package example

import play.api.i18n.Lang

/**
 * Does what a page of the host app does with the views: writes each one's client-side template
 * into a script tag, whose id the page's scripts hand to _.template.
 */
object TemplatesPage {

  def main(args: Array[String]): Unit = {
    implicit val lang: Lang = Lang("en")
    val templates = Seq(
      "explore_accordion_item" -> views.html.explore_accordion_item(),
      "explore_custom" -> views.html.explore_custom(),
      "explore_layers" -> views.html.explore_layers(),
      "map_popup" -> views.html.map_popup(),
      "parameter_modals" -> views.html.parameter_modals())
    for ((name, template) <- templates)
      println(s"""<script type="text/template" id="$name">${template.body}</script>""")
  }
}
