/*
 * Emits, as fixed text, a browser-side template for one data-source group in the explore
 * accordion. Its parts are a map pin coloured by the source, a title link that collapses the
 * group's station list, an optional info link that opens a modal, and one row per item with a pill
 * per sensor. The text never changes with the Scala arguments. All values come from model,
 * grouping, showModal and app.config when a client renderer evaluates the <% %> blocks. render and
 * f are other entry points into apply.
 */
package views.html

/**
 * Template1 fixes the template's single parameter list to a Lang, so callers must pass or have an
 * implicit language in scope.
 */
object explore_custom extends play.templates.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.templates.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.api.templates.Template1[play.api.i18n.Lang,play.api.templates.HtmlFormat.Appendable] {

    /**
     * The result is the same literal markup for every Lang given.
     */
    def apply()(implicit lang: play.api.i18n.Lang):play.api.templates.HtmlFormat.Appendable = {
        // format.raw keeps HtmlFormat from escaping the markup, so the <% %> code reaches the
        // browser intact. There, sourceColor falls back to a fixed grey when model.color is falsy.
        // model_id turns each %, &, space, ~, /, ( , ) and + in model.id into '-', so "a b/c"
        // becomes "a-b-c" and can sit in element ids and #collapse- hrefs.
        _display_ {
            {


// With hidePills on and maxPillsCustom 3, an item with 5 sensors shows pills 0 to 2. A collapse
// div opens before pill 3 and closes after pill 4, the last one, and the link reads "(2 more
// sensors)" with data-sensors 2. With exactly 3 sensors no div opens and no link appears, because
// length > maxPillsCustom fails. An item title is shown in a dropt span only when it exists and
// differs from the item id.
Seq[Any](format.raw("""
<% var items = grouping[1] %>
<% var sourceColor = model.color || "#6D7B8D"; %>

<% model_id = model.id
  .replace(/%/g, '-')
  .replace(/&/g, '-')
  .replace(/ /g, '-')
  .replace(/~/g, '-')
  .replace(/\//g, '-')
  .replace(/\(/g, '-')
  .replace(/\)/g, '-')
  .replace(/\+/g, '-') %>

<div class="accordion-group">
  <div class="accordion-heading data-collection-title">
    <div class="accordion-toggle">
      <div class="row-fluid">
        <div class="span1">
          <svg class="map-pin" xmlns="http://www.w3.org/2000/svg" viewBox="0 0 15 30" preserveAspectRatio="none" version="1.1">
            <g class="marker-g">
              <path d="M 1 11 A 7 7.5 0 1 1 14 11 L 7.5 25 z" stroke="black" stroke-width="1" fill="white" />
              <ellipse cx="7.5" cy="8.5" rx="4.5" ry="5.5" style="fill:<%= sourceColor %>" />
              <path class="mouseCapture" d="M 1 11 A 7 7.5 0 1 1 14 11 L 7.5 25 z" stroke-width="1" opacity="0"/>
            </g>
          </svg>
        </div>
        <div class="span10">
          <a data-toggle="collapse" href="#collapse-<%= model_id %>" title="click to hide or show <%= model.id.toUpperCase() %> stations">
            <span class="data-nav2-text-title"><%= model.title %></span>
            <span class="data-nav2-text-paren">(<%= (model.acronym) ? model.acronym : model.id.toUpperCase() %>)</span>
          </a>
        </div>
        <div class="span1">
          <% if (model.title && showModal) { %>
          <a href="#about-<%= model_id %>-modal" role="button" data-toggle="modal">
            <svg xmlns="http://www.w3.org/2000/svg" version="1.1" height="18" width="18">
              <circle cx="9" cy="9" r="8" fill="url(#g1)" stroke="#939598" stroke-width="1px" />
              <text x="7" y="14" fill="darkblue" style="font : bold 14px Arial sans-serif;">i</text>
              <defs>
                <linearGradient id="g1" gradientUnits="userSpaceOnUse" x1="-3%" y1="3.41%" x2="103%" y2="96.59%">
                  <stop offset=".15" stop-color="#fff" />
                  <stop offset=".39" stop-color="#fafafa" />
                  <stop offset=".67" stop-color="#ececed" />
                  <stop offset=".97" stop-color="#d4d6d6" />
                  <stop offset="1" stop-color="#d1d3d4" />
                </linearGradient>
              </defs>
            </svg>
          </a>
          <% } %>

        </div>
      </div>
    </div>
  </div>
  <div id="collapse-<%= model_id %>"
       class="data-nav-body accordion-body collapse in">
    <div class="accordion-inner station-accordion">
      <% model[items].each(function(item) { %>
      <div class="row-fluid item-<%= item.id %>">
        <span class="secondGroup<%= (item.get('title') && (item.get('title') != item.id)) ? ' dropt' : '' %>">
          <%= item.id.toUpperCase() %>
          <% if (item.get('title') && (item.get('title') != item.id)) { %>
          <span style="width:auto;"><%= item.get('title')%></span>
          <% } %>
        </span>
        <div class="thirdGroup">
          <% item.get('sensors').each(function(sensor, idx) { %>
          <!--If you want to hide pills and you are on the 1 st pill that needs to be hidden: Start the div where the pills will be hidden in-->
          <% if(app.config.views.home.explore.accordion.hidePills && idx ==
          app.config.views.home.explore.accordion.maxPillsCustom) { %>
            <div class="collapse area-content" id="area-content-<%= model_id.replace(/ /g, '-') %>-<%= item.id.replace(/ /g, '-') %>-explore">
          <% } %>

          <div class="explore-pill-container">
            <button title="<%= sensor.get('name') %>" class="explore-pill" value="<%= sensor.get('name') %>" style="background:<%= sensor.get('color') %>"></button>
          </div>
          <!--If you are on the last sensor and you are hiding pills, close the div that is hidding the pills-->
            <% if(app.config.views.home.explore.accordion.hidePills && idx >=
            app.config.views.home.explore.accordion.maxPillsCustom && idx == item.get('sensors').length - 1) { %>
            </div>
            <% } %>
          <% }); %>
          <!--If there are some hidden pills, create the link to show and hide them.-->
          <% if(app.config.views.home.explore.accordion.hidePills && item.get('sensors').length >
          app.config.views.home.explore.accordion.maxPillsCustom) { %>
          <div style="margin-left:5px">
            <a data-toggle="collapse"
               id="toggle-<%= model.id.replace(/ /g, '-') %>-<%=item.id.replace(/ /g, '-')%>-explore"
               href="#area-content-<%= model_id.replace(/ /g, '-') %>-<%= item.id.replace(/ /g, '-') %>-explore"
               class="showHideExplore"
               data-sensors="<%= item.get('sensors').length -
                        app.config.views.home.explore.accordion.maxPillsCustom%>"> Show more <%=item.get('sensors').length%> (<%= item.get('sensors').length -
              app.config.views.home.explore.accordion.maxPillsCustom%> more sensors) </a></div>

          <% } %>
        </div>
      </div>
      <% }); %>
    </div>
  </div>
</div>
"""))}
        }
    }

    // Passes lang explicitly instead of relying on an implicit one.
    def render(lang:play.api.i18n.Lang): play.api.templates.HtmlFormat.Appendable = apply()(lang)

    // Curried so the Lang can be supplied after the function is obtained.
    def f:(() => play.api.i18n.Lang => play.api.templates.HtmlFormat.Appendable
        ) = () => (lang:play.api.i18n.Lang) => apply()(lang)

    // Returns the singleton itself, typed as its own object type.
    def ref: this.type = this

}
