/*
 * Tests each client-side view by compiling its body with _.template through Browser.render and
 * filling it with a JavaScript object literal, then checking the HTML that results. page flattens
 * that HTML so expected strings fit on one line. assertInOrder checks that fragments come in
 * sequence, and inside cuts out a div's contents by counting nested div tags. Helpers such as
 * accordion, custom, popup and modals build each view's data expression, so a test changes only
 * the fields it cares about.
 */
package views.html

import org.junit.Assert._
import org.junit.Test
import play.api.i18n.Lang

class TemplatesTest {
  /**
   * The implicit Lang that the view calls in these tests pick up, as in TemplatesPage.
   */
  implicit val lang: Lang = Lang("en")

  /** The view's text filled with data in the browser, whitespace collapsed. */
  private def page(view: play.twirl.api.Html, data: String): String =
    // Every whitespace run becomes one space, and the space left between two tags is dropped. So a
    // newline and indent between tags vanish, while text keeps one space on each side, as in ">
    // ST1 <".
    Browser.render(view, data).replaceAll("\\s+", " ").replaceAll("> <", "><").trim

  /**
   * Each fragment is searched for from the end of the previous match, so fragments must appear in
   * the given order without overlapping. For html "abcabc" and fragments "b", "a", "b" is found at
   * 1, and "a" is then found at 3 from index 2.
   */
  private def assertInOrder(html: String, fragments: String*): Unit =
    fragments.foldLeft(0) { (from, fragment) =>
      val at = html.indexOf(fragment, from)
      assertTrue(s"'$fragment' after $from in:\n$html", at >= 0)
      at + fragment.length
    }

  /** What lies inside the div whose opening tag ends with open. */
  private def inside(html: String, open: String): String = {
    assertTrue(s"'$open' in:\n$html", html.contains(open))
    val start = html.indexOf(open) + open.length
    // Depth starts at 1 for the div that open already entered.
    var depth = 1
    // Scans each "<div" or "</div" after start. The first closing tag that brings depth to 0 is
    // the match, so for "<div></div></div>" the end is the second close. If the divs never
    // balance, get throws.
    val end = "</?div".r.findAllMatchIn(html.substring(start)).find { tag =>
      depth += (if (tag.matched == "<div") 1 else -1)
      depth == 0
    }.get.start
    html.substring(start, start + end)
  }

  /**
   * showHeader and defaultOpen are spliced in as JavaScript booleans.
   */
  private def accordion(showHeader: Boolean, defaultOpen: Boolean) = page(explore_accordion_item(),
    s"{showHeader: $showHeader, id: 'temp', title: 'Temperature', subviewID: 'temp-view', defaultOpen: $defaultOpen}")

  /**
   * When not active or open, the class attributes keep a trailing space.
   */
  @Test def accordionItemWritesCollapsiblePanel(): Unit =
    assertEquals("""<div class="accordion-heading data-nav-header "><a data-toggle="collapse" data-parent="#explore-accordion-container" href="#accordion-nav-collapse-temp" class="accordion-toggle">Temperature</a></div>""" +
      """<div id="accordion-nav-collapse-temp" class="accordion-body collapse "><div id="temp-view" class="accordion-item-subview accordion-inner"></div></div>""",
      accordion(showHeader = true, defaultOpen = false))

  /**
   * Without the header only the subview div is written. defaultOpen adds both the active header
   * class and "in" on the body.
   */
  @Test def accordionItemHeaderAndOpening(): Unit = {
    assertEquals("""<div id="temp-view" class="accordion-item-subview accordion-inner"></div>""", accordion(showHeader = false, defaultOpen = false))
    assertInOrder(accordion(showHeader = true, defaultOpen = true), "data-nav-header data-nav-header-active", """class="accordion-body collapse in"""")
  }

  /**
   * Builds n sensors named s0 to s(n-1) with colour "#00" plus the index. For example, sensors(2)
   * yields s0 with #000 and s1 with #001.
   */
  private def sensors(n: Int) =
    (0 until n).map(i => s"{name: 's$i', color: '#00$i'}").mkString("new Backbone.Collection([", ", ", "])")

  /**
   * maxPillsCustom is fixed at 3; only hidePills and showModal vary between tests.
   */
  private def custom(model: String, stations: String, hidePills: Boolean = false, showModal: Boolean = true) = page(explore_custom(),
    s"""{grouping: ['source', 'stations'], showModal: $showModal, model: {$model, stations: new Backbone.Collection([$stations])},
       |app: {config: {views: {home: {explore: {accordion: {hidePills: $hidePills, maxPillsCustom: 3}}}}}}}""".stripMargin)

  /**
   * Station ids appear upper-cased. A station with a title gets the dropt span, and one without
   * gets a bare label. No "Show more" appears because hidePills is false.
   */
  @Test def exploreCustomWritesCollectionWithStationsAndPills(): Unit = {
    val html = custom("id: 'usgs', title: 'US Geological Survey', acronym: 'GS', color: '#123456'",
      s"{id: 'st1', title: 'Station One', sensors: ${sensors(2)}}, {id: 'st2', sensors: ${sensors(1)}}")
    assertInOrder(html, "style=\"fill:#123456\"",
      """<a data-toggle="collapse" href="#collapse-usgs" title="click to hide or show USGS stations"><span class="data-nav2-text-title">US Geological Survey</span><span class="data-nav2-text-paren">(GS)</span></a>""",
      """<a href="#about-usgs-modal" role="button" data-toggle="modal">""",
      """<div id="collapse-usgs" class="data-nav-body accordion-body collapse in">""",
      """<div class="row-fluid item-st1"><span class="secondGroup dropt"> ST1 <span style="width:auto;">Station One</span></span>""",
      """<button title="s0" class="explore-pill" value="s0" style="background:#000"></button>""", """title="s1"""",
      """<div class="row-fluid item-st2"><span class="secondGroup"> ST2 </span>""", """title="s0"""")
    assertFalse(html.contains("Show more"))
  }

  /**
   * With 5 sensors and a maximum of 3, s0 to s2 stay visible while s3 and s4 move into the
   * collapsed area, and the link reports 5 - 3 = 2 more.
   */
  @Test def exploreCustomHidesPillsPastTheMaximum(): Unit = {
    val hidden = custom("id: 'usgs'", s"{id: 'st1', sensors: ${sensors(5)}}", hidePills = true)
    val pills = inside(hidden, """<div class="collapse area-content" id="area-content-usgs-st1-explore">""")
    assertTrue(pills.contains("title=\"s3\"") && pills.contains("title=\"s4\"") && !pills.contains("title=\"s2\""))
    assertInOrder(hidden, """href="#area-content-usgs-st1-explore"""", """data-sensors="2"> Show more 5 (2 more sensors) </a>""")
    // Exactly the maximum number of sensors writes no hidden area.
    val shown = custom("id: 'usgs'", s"{id: 'st1', sensors: ${sensors(3)}}", hidePills = true)
    assertFalse(shown.contains("area-content") || shown.contains("Show more"))
  }

  /**
   * Without an acronym the parenthesis shows the upper-cased id. A station title equal to its id
   * adds no dropt span, and showModal false drops the info link.
   */
  @Test def exploreCustomHeadingTitleAndInfoLink(): Unit = {
    val html = custom("id: 'usgs', title: 'US Geological Survey'", s"{id: 'st1', title: 'st1', sensors: ${sensors(1)}}", showModal = false)
    assertInOrder(html, """<span class="data-nav2-text-paren">(USGS)</span>""", """<span class="secondGroup"> ST1 </span>""")
    assertFalse(html.contains("about-usgs-modal"))
  }

  @Test def exploreCustomShowMoreLinkTargetsHiddenPillsForAnyModelId(): Unit = {
    // Each space and parenthesis in the id becomes "-", so "Sea Water Temp (C)" gives
    // "Sea-Water-Temp--C-".
    val html = custom("id: 'Sea Water Temp (C)'", s"{id: 'st1', sensors: ${sensors(5)}}", hidePills = true)
    assertInOrder(html, """href="#collapse-Sea-Water-Temp--C-"""", """<div id="collapse-Sea-Water-Temp--C-"""")
    // The first collapse link that carries an id attribute must point at the div that holds the
    // hidden pill s4.
    val target = """<a data-toggle="collapse" id="[^"]*" href="#([^"]*)"""".r.findFirstMatchIn(html).get.group(1)
    assertTrue(inside(html, s"""id="$target">""").contains("title=\"s4\""))
  }

  /**
   * legend is a JavaScript expression, so the caller passes either a quoted string or null.
   */
  private def layer(legend: String) =
    page(explore_layers(), s"{id: 'bathy', title: 'Bathymetry', checked: 'checked', opacity: 0.7, legend: $legend}")

  @Test def exploreLayersWritesLayerControl(): Unit =
    assertEquals("""<div class="layer-control"><label class="layer-radios"><input class ="layer-radio" type="checkbox" name="layerRadios" id="layer-bathy" value="Bathymetry" checked /> Bathymetry </label>""" +
      """<label class="selector"><input class ="layer-opacity" type="range" id="slider-bathy" min="0" max="1" step="0.05" value="0.7"/></label><img src="legend.png" class="layer-legend"></div>""",
      layer("'legend.png'"))

  @Test def exploreLayersWritesNoLegendWhenNull(): Unit =
    assertFalse(layer("null").contains("<img"))

  /**
   * exploreView 'ignore' is the value the popup tests expect to leave a parameter out.
   */
  private def param(title: String, exploreView: String) =
    s"new Backbone.Model({title: '$title', unit: 'u', exploreView: '$exploreView'})"

  /**
   * coordinates is spliced in unquoted, so it can be a [longitude, latitude] point or a nested
   * array for a line.
   */
  private def popup(coordinates: String, parameters: String) = page(map_popup(),
    s"""{sourceColor: '#abc', app: {config: {parameters: {title: 'Parameters'}}}, model: {name: 'st 1', geometry: {coordinates: $coordinates},
       |properties: {type: {id: 'usgs', data_owner: 'USGS'}, popupContent: 'Station 1', min_start_time: '2020-01-05',
       |max_end_time: '2021-12-31', online_status: 'active', data_type: 'fixed', parameters: $parameters}}}""".stripMargin)

  /**
   * The point [70.5, 40.1234] prints latitude first to three decimals, as "40.123 N, 70.500 E".
   * The date "2020-01-05" prints as "01/5/2020".
   */
  @Test def mapPopupWritesStationDetails(): Unit =
    assertInOrder(popup("[70.5, 40.1234]", s"[${param("Temperature", "show")}, ${param("Depth", "show")}]"),
      """<div id="station-st 1" class="info-window container"><div class="info-window-title row-fluid" style="background:#abc">""",
      "<center>Station 1</center>", """usgs <div class="capitalize">Monitoring Site</div>""",
      """DATA OWNER</div></div><div class="span6 info-window-long-value">USGS</div>""", "01/5/2020 - 12/31/2021",
      "LAT, LONG", "40.123 &deg; N , 70.500 &deg; E", "ONLINE STATUS", "Active", "DATA TYPE", "Fixed",
      """<div class="paramWord">Parameters</div><!-- (Count) --> (2) </div>""", """<div class="pop-up-parameters">""",
      """Temperature <small>(u)</small>""", "Depth",
      """data-location="st 1" href="/#detail/location/st%201/">View Data</a>""")

  @Test def mapPopupCoordinatesAndParameters(): Unit = {
    // Five parameters, where only p2 is marked ignore.
    val five = (1 to 5).map(i => param(s"p$i", if (i == 2) "ignore" else "show")).mkString("[", ", ", "]")
    val south = popup("[-70.5, -40.25]", five)
    // Negative values turn the hemispheres to S and W. The count and the list skip p2, giving 4.
    assertInOrder(south, "40.250 &deg; S , 70.500 &deg; W", "(4)", """<div class="parametersScrollableList">""", "p1", "p3", "p4", "p5")
    assertFalse(south.contains("p2"))
    // A nested coordinate array writes escaped GeoJSON and a "Fetching..." placeholder instead of
    // the point details.
    val line = popup("[[-70.5, 40.25], [-70.6, 40.3]]", "undefined")
    assertInOrder(line, "GEOJSON", "{&quot;coordinates&quot;:[[-70.5,40.25], [-70.6,40.3]]}", "Fetching...")
  }

  /**
   * initialize copies each model's attributes onto the model itself, so the template can read
   * fields such as id and title as plain properties.
   */
  private def modals(parameters: String) = page(parameter_modals(),
    s"""{app: {collection: {parameters: new (Backbone.Collection.extend({model: Backbone.Model.extend({
       |initialize: function (attributes) { _.extend(this, attributes); }})}))([$parameters])}}}""".stripMargin)

  /**
   * The description is written without escaping, so "<b>" survives, and the moreinfo and sop links
   * appear only when given.
   */
  @Test def parameterModalsWritesOneModalPerParameter(): Unit =
    assertInOrder(modals("{id: 'Water Temp', title: 'Water temperature', description: 'How <b>warm</b>.'," +
      " moreinfo: {link: 'http://a/more', text: 'More'}, sop: {link: 'http://a/sop', text: 'SOP'}}, {id: 'ph', title: 'pH', description: 'Acidity.'}"),
      """<div id="about-Water-Temp-modal" class="modal hide info-modal container" tabindex="-1" role="dialog">""", "<h3>Water temperature</h3>",
      "<h2>Overview</h2><p>How <b>warm</b>.</p>", """<a href="http://a/more" target="_blank">More</a>""", """<a target="_blank" href="http://a/sop">SOP</a>""",
      """<div id="about-ph-modal"""", "<h3>pH</h3>", "<p>Acidity.</p></div></div>")

  /**
   * Without a title the heading is the upper-cased id. In the element id, spaces, slashes and
   * parentheses each become "-".
   */
  @Test def parameterModalHeadingFallsBackToUpperCasedId(): Unit =
    assertInOrder(modals("{id: 'do sat (mg/L/h)', description: 'Oxygen.'}"), """<div id="about-do-sat--mg-L-h--modal"""", "<h3>DO SAT (MG/L/H)</h3>")

  /**
   * For every view, apply and render must yield the same body.
   */
  @Test def renderWritesWhatApplyWrites(): Unit =
    assertEquals(Seq(explore_accordion_item(), explore_custom(), explore_layers(), map_popup(), parameter_modals()).map(_.body),
      Seq(explore_accordion_item.render(), explore_custom.render(lang), explore_layers.render(lang), map_popup.render(lang), parameter_modals.render(lang)).map(_.body))
}
